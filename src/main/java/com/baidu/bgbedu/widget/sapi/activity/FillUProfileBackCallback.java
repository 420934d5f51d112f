/*
 * Passes the SAPI web view's back event on to FillUProfileActivity.handleBack; the callback keeps
 * no state beyond that activity.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class FillUProfileBackCallback implements SapiWebView.OnBackCallback {
    final FillUProfileActivity activity;

    FillUProfileBackCallback(FillUProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.handleBack();
    }
}
