/*
 * Shows the login page filled in for the username from the "EXTRA_USERNAME" extra, using a
 * SapiWebView built in code as the whole content view.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

public class LoginWithUsernameActivity extends Activity {

	private SapiWebView webView;
	private String username;

	protected void setupWebView() {
		SapiWebViewSetup.setup(this, webView);
		webView.setOnFinishCallback(new UsernameFinishCallback(this));
		webView.setAuthorizationListener(new UsernameAuthorizationListener(this));
		webView.loadLoginWithUserName(username);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new SapiWebView(this);
		setContentView(webView);
		// Read before setupWebView because loadLoginWithUserName uses it. A missing extra leaves
		// it null.
		username = getIntent().getStringExtra("EXTRA_USERNAME");
		setupWebView();
	}

}
