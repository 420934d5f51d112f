package com.baidu.bgbedu.widget.sapi.util;

import android.app.Activity;

import com.baidu.sapi2.SapiWebView;

/** Steps back through the web view's history, or closes the screen when none is left. */
class WebViewBackCallback implements SapiWebView.OnBackCallback {

    final Activity activity;
    final SapiWebView webView;

    WebViewBackCallback(Activity activity, SapiWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
