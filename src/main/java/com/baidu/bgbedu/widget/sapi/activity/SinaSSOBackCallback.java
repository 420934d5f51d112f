package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Steps back through the page history, or closes the screen when none is left.
 */
class SinaSSOBackCallback implements SapiWebView.OnBackCallback {

    final SinaSSOLoginActivity activity;

    SinaSSOBackCallback(SinaSSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        } else {
            this.activity.finish();
        }
    }
}
