/*
 * Reads the two extras from the launching intent, applies the shared web view setup and loads the
 * auth widget page with them, after the success callback is attached.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

/**
 * The identity check page for "EXTRA_BDUSS" and "EXTRA_AUTH_TOKEN"; it returns "EXTRA_AUTH_SID".
 */
public class AuthWidgetActivity extends Activity {

    private SapiWebView webView;
    private String bduss;
    private String authToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        // Either extra is null if the caller left it out; both go to loadAuthWidget unchecked.
        bduss = getIntent().getStringExtra("EXTRA_BDUSS");
        authToken = getIntent().getStringExtra("EXTRA_AUTH_TOKEN");
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewSetup.setup(this, webView);
        webView.setAuthWidgetCallback(new AuthWidgetSuccessCallback(this));
        webView.loadAuthWidget(bduss, authToken);
    }
}
