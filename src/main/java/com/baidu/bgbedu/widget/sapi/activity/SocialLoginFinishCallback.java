package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Closes the screen once the web view reports it has finished.
 */
class SocialLoginFinishCallback implements SapiWebView.OnFinishCallback {

    final SocialLoginActivity activity;

    SocialLoginFinishCallback(SocialLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }
}
