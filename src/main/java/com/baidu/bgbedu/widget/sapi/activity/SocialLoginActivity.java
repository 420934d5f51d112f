/*
 * Shows the social login page for the SocialType passed in the "social_type" extra. The activity
 * closes at once when no type is given.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.SocialType;

public class SocialLoginActivity extends Activity {

	private SocialType socialType;

	protected void setupWebView() {
		SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
		SapiWebViewSetup.setup(this, webView);
		// Unlike the other callbacks, the back callback receives the web view as well as the
		// activity.
		webView.setOnBackCallback(new SocialLoginBackCallback(this, webView));
		webView.setOnFinishCallback(new SocialLoginFinishCallback(this));
		webView.setAuthorizationListener(new SocialLoginAuthListener(this));
		webView.loadSocialLogin(socialType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_webview);
		socialType = (SocialType) getIntent()
				.getSerializableExtra("social_type");
		// Without a type there is no page to load, so the activity finishes before any web view
		// setup.
		if (socialType == null) {
			finish();
			return;
		}
		setupWebView();
	}
}
