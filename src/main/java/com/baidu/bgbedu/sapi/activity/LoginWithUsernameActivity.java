/*
 * Loads a login page for the username taken from the "EXTRA_USERNAME" extra, which is null if
 * absent. The SapiWebView is built in code as the whole content view. It is configured by the
 * shared helper and given finish and authorization listeners before the load.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.bgbedu.sapi.helper.LoginWebViewHelper;
import com.baidu.sapi2.SapiWebView;

public class LoginWithUsernameActivity extends Activity {

    private SapiWebView webView;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new SapiWebView(this);
        setContentView(webView);
        username = getIntent().getStringExtra("EXTRA_USERNAME");
        setupWebView();
    }

    protected void setupWebView() {
        LoginWebViewHelper.configure(this, webView);

        webView.setOnFinishCallback(new UsernameLoginFinishCallback(this));
        webView.setAuthorizationListener(new UsernameLoginAuthorizationListener(this));
        webView.loadLoginWithUserName(username);
    }
}
