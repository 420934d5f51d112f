package com.baidu.paysdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Stand-in for the payment SDK's web page screen: it loads the "jump_url" extra. */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("jump_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
