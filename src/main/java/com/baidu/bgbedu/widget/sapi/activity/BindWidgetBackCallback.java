/*
 * Routes the SAPI web view's back event to BindWidgetActivity.handleBack; the callback holds no
 * state beyond that activity reference.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class BindWidgetBackCallback implements SapiWebView.OnBackCallback {
    final BindWidgetActivity activity;

    BindWidgetBackCallback(BindWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.handleBack();
    }
}
