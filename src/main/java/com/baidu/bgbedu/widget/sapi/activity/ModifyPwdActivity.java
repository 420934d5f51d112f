/*
 * Shows the password change page for the session token from "EXTRA_BDUSS" under a title bar. The
 * title bar's left button walks back through the web view's history before closing. onCreate
 * returns early when the token is missing, so setupViews and the web view run only with a
 * non-empty token.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.TitleActivity;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

public class ModifyPwdActivity extends TitleActivity {

	private String bduss;
	private SapiWebView webView;

	/**
	 * Moves one page back while the web view has history. On the first page it closes the activity
	 * instead.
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

		// Setup order matters: the title bar is configured first, then the web view is found and
		// its callbacks attached, and loadModifyPwd runs last.
		setBtnVisibility(0, 4);
		setTitleText(R.string.sapi_modify_password_title);
		webView = (SapiWebView) findViewById(R.id.sapi_webview);
		SapiWebViewSetup.setup(this, webView);
		webView.setOnBackCallback(new ModifyPwdBackCallback(this));
		webView.setOnFinishCallback(new ModifyPwdFinishCallback(this));
		webView.setOnFinishCallback(new ModifyPwdFinishReturnCallback(this));
		webView.setChangePwdCallback(new ModifyPwdChangeCallback(this));
		webView.loadModifyPwd(bduss);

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
		bduss = getIntent().getStringExtra("EXTRA_BDUSS");
		// Checked before setupViews because loadModifyPwd needs the token. A null or empty value
		// shows an error and returns, so no views are set up.
		if (TextUtils.isEmpty(bduss)) {
			Toast.makeText(this, R.string.sapi_common_invalid_params,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setupViews();
	}

}
