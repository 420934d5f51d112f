/*
 * Shows the SSO login list in a SapiWebView started with no token, attaching back, finish,
 * authorization, social-login and device-login handlers built with this activity before the page
 * loads.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.activity.SocialLoginHandler;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

/**
 * 华为账号sso登录列表界面和授权拦截
 */
public class HuaweiSSOLoginActivity extends Activity {
    SapiWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        initWebView();
    }

    protected void initWebView() {
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewSetup.setup(this, webView);
        webView.setOnBackCallback(new LoginBackCallback(this));
        webView.setOnFinishCallback(new LoginFinishCallback(this));
        webView.setAuthorizationListener(new LoginAuthorizationListener(this));
        webView.setSocialLoginHandler(new SocialLoginHandler(this));
        webView.setHuaweiHandler(new SsoHuaweiHandler(this));
        webView.loadHuaWeiSSOLogin();
        
    }
    
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data)  
    {  
        super.onActivityResult(requestCode, resultCode, data);  
        // Hands every activity result, whatever its request code, to the web view's
        // onAuthorizedResult; webView is set in onCreate, which always runs before a result can be
        // delivered.
        webView.onAuthorizedResult(requestCode, resultCode, data);
    }
}
