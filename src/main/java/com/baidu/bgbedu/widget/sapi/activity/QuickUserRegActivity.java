/*
 * Shows the quick user registration page in the layout's SapiWebView. Finish and authorization
 * callbacks are attached before the page loads.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

public class QuickUserRegActivity extends Activity {

	protected void setupWebView() {
		// Kept local because nothing else here uses the web view once loading starts.
		// onActivityResult is not overridden.
		SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
		SapiWebViewSetup.setup(this, webView);
		webView.setOnFinishCallback(new QuickUserRegFinishCallback(this));
		webView.setAuthorizationListener(new QuickUserRegAuthorizationListener(
				this));
		webView.loadQuickUserReg();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_webview);
		setupWebView();
	}
}
