/*
 * Forwards the SAPI web view's back event to VoiceLicenseActivity.handleBack; the class only holds
 * the activity reference it calls.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class VoiceLicenseBackCallback implements SapiWebView.OnBackCallback {
    final VoiceLicenseActivity activity;

    VoiceLicenseBackCallback(VoiceLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.handleBack();
    }
}
