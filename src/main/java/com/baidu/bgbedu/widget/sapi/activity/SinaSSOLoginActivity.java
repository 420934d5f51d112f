/*
 * Shows the single sign-on login page in a SapiWebView. Back, finish, authorization and social
 * login handlers are attached before the page loads. The web view is kept in a field so
 * onActivityResult can pass results from started screens back to it.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

public class SinaSSOLoginActivity extends Activity {

	/**
	 * Assigned in setupWebView during onCreate. onActivityResult relies on that having happened.
	 */
	SapiWebView webView;

	protected void setupWebView() {
		webView = (SapiWebView) findViewById(R.id.sapi_webview);
		SapiWebViewSetup.setup(this, webView);
		webView.setOnBackCallback(new SinaSSOBackCallback(this));
		webView.setOnFinishCallback(new SinaSSOFinishCallback(this));
		webView.setAuthorizationListener(new SinaSSOAuthorizationListener(this));
		webView.setSocialLoginHandler(new SinaSSOSocialLoginHandler(this));
		webView.loadSinaSSOLogin();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Passes every request code straight to the web view, which decides what to handle.
		webView.onAuthorizedResult(requestCode, resultCode, result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_webview);
		setupWebView();
	}
}
