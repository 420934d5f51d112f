package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Steps back through the page history, or closes the screen when none is left.
 */
class SocialLoginBackCallback implements SapiWebView.OnBackCallback {

    final SocialLoginActivity activity;
    final SapiWebView webView;

    SocialLoginBackCallback(SocialLoginActivity activity, SapiWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onBack() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.activity.finish();
        }
    }
}
