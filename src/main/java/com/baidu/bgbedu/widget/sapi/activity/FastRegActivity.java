/*
 * Hosts the fast registration web page. After the shared setup it attaches a finish callback and
 * an authorization listener, then loads the page, so both handlers are in place before the page
 * runs.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

/**
 * The fast registration page; its result (1001 or 1002) goes back to the login screen.
 */
public class FastRegActivity extends Activity {

    private SapiWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewSetup.setup(this, webView);
        webView.setOnFinishCallback(new FastRegFinishCallback(this));
        webView.setAuthorizationListener(new FastRegAuthorizationListener(this));
        webView.loadFastReg();
    }
}
