/*
 * Shows the account binding page for a bind token and return URL read from the launch intent,
 * under a title bar. onCreate stores both extras before setupViews checks the token and finishes
 * early if it is missing. Otherwise setupViews wires the back, finish and bind-success callbacks
 * and loads the page.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.TitleActivity;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

public class UniteBindActivity extends TitleActivity {

	private String bindToken;
	private String returnUrl;
	private SapiWebView webView;

	/**
	 * Goes back in the web view's history when possible, otherwise finishes.
	 */
	final void goBackOrFinish() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		setBtnVisibility(0, 4);
		setTitleText(R.string.sapi_unite_bind);
		// Only the token is required. A null returnUrl is passed to loadUniteBind as is. The title
		// is already set when this check fails.
		if (TextUtils.isEmpty(bindToken)) {
			Toast.makeText(this, "参数错误，无法绑定", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		webView = (SapiWebView) findViewById(R.id.sapi_webview);
		SapiWebViewSetup.setup(this, webView);
		webView.setOnBackCallback(new UniteBindBackCallback(this));
		webView.setOnFinishCallback(new UniteBindFinishCallback(this));
		webView.setUniteBindCallback(new UniteBindSuccessCallback(this));
		webView.loadUniteBind(bindToken, returnUrl);
	}

	@Override
	protected void onLeftBtnClick() {
		super.onLeftBtnClick();
		goBackOrFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_webview_with_title_bar);
		// Both extras are read before setupViews because it checks and uses them.
		bindToken = getIntent().getStringExtra("EXTRA_BIND_TOKEN");
		returnUrl = getIntent().getStringExtra("EXTRA_RETURN_URL");
		setupViews();
	}
}
