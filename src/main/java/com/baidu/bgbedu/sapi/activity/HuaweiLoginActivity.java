/*
 * Hosts a SapiWebView that runs an SSO login with the access token and uid taken from the starting
 * intent's extras. The view is set up and given back, finish and authorization handlers built with
 * this activity before loading, so they are in place when the page starts.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class HuaweiLoginActivity extends Activity {
    private SapiWebView webView;
    private AuthorizationListener authorizationListener = new LoginAuthorizationListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewSetup.setup(this, webView);

        webView.setOnBackCallback(new LoginBackCallback(this));
        webView.setOnFinishCallback(new LoginFinishCallback(this));
        webView.setAuthorizationListener(authorizationListener);

        // A missing extra gives null, which is passed unchanged to the load call.
        String accessToken = getIntent().getStringExtra("access_token");
        String uid = getIntent().getStringExtra("uid");
        webView.loadHuaWeiSSOLogin(accessToken, uid);
    }
}
