/*
 * Sends the SAPI web view's back event to ForgetPwdActivity.handleBack; nothing else is done here
 * and no state is kept.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class ForgetPwdBackCallback implements SapiWebView.OnBackCallback {
    final ForgetPwdActivity activity;

    ForgetPwdBackCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.handleBack();
    }
}
