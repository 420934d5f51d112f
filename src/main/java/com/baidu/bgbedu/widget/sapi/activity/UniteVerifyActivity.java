/*
 * Shows the identity verification page for a verify token, return URL and ad text read from the
 * launch intent, under a title bar. onCreate stores all three extras before setupViews. setupViews
 * finishes early when the token is missing, and otherwise wires back, finish and verify-success
 * callbacks and loads the page.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.TitleActivity;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

public class UniteVerifyActivity extends TitleActivity {

	private String verifyToken;
	private String returnUrl;
	private String adText;
	private SapiWebView webView;

	/**
	 * Moves back one page while there is history, otherwise closes the activity.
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
		setTitleText(R.string.sapi_unite_verify);
		// Only the token is required. A null returnUrl or adText is passed to loadUniteVerify
		// unchanged.
		if (TextUtils.isEmpty(verifyToken)) {
			Toast.makeText(this, "参数错误，无法绑定", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		webView = (SapiWebView) findViewById(R.id.sapi_webview);
		SapiWebViewSetup.setup(this, webView);
		webView.setOnBackCallback(new UniteVerifyBackCallback(this));
		webView.setOnFinishCallback(new UniteVerifyFinishCallback(this));
		webView.setUniteVerifyCallback(new UniteVerifySuccessCallback(this));
		webView.loadUniteVerify(verifyToken, returnUrl, adText);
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
		// All three extras are read before setupViews because it checks and passes them on.
		verifyToken = getIntent().getStringExtra("EXTRA_VERIFY_TOKEN");
		returnUrl = getIntent().getStringExtra("EXTRA_RETURN_URL");
		adText = getIntent().getStringExtra("EXTRA_AD_TEXT");
		setupViews();
	}
}
