package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Closes the screen once the web view reports it has finished.
 */
class SmsLoginFinishCallback implements SapiWebView.OnFinishCallback {

    final SmsLoginActivity activity;

    SmsLoginFinishCallback(SmsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }
}
