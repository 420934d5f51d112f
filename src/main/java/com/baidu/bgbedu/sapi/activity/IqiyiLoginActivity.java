/*
 * Hosts a SapiWebView that loads the bind-server page through loadIqiyiBindServer, with the
 * "next_url" intent extra as its argument. After the shared setup, back, finish and authorization
 * events go to listener objects built with this activity. The authorization listener is created
 * when the field is initialized, before onCreate runs.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class IqiyiLoginActivity extends Activity {

	private SapiWebView webView;
	private AuthorizationListener iqiyiAuthorizationListener = new LoginAuthorizationListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_webview);

		webView = (SapiWebView) findViewById(R.id.sapi_webview);
		SapiWebViewSetup.setup(this, webView);
		webView.setOnBackCallback(new LoginBackCallback(this));
		webView.setOnFinishCallback(new LoginFinishCallback(this));
		webView.setAuthorizationListener(iqiyiAuthorizationListener);

		String url = getIntent().getStringExtra("next_url");
		webView.loadIqiyiBindServer(url);
	}
}
