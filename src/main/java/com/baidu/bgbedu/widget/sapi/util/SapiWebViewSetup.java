package com.baidu.bgbedu.widget.sapi.util;

import android.app.Activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Common setup of the sign-in web views: JavaScript on, and the page's back link steps back
 * through the history or closes the screen. Screens with their own back handling set theirs after.
 */
public class SapiWebViewSetup {

    public static void setup(Activity activity, SapiWebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnBackCallback(new WebViewBackCallback(activity, webView));
    }
}
