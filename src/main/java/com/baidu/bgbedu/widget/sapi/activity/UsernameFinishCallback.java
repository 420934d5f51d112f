package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Closes the screen once the web view reports it has finished.
 */
class UsernameFinishCallback implements SapiWebView.OnFinishCallback {

    final LoginWithUsernameActivity activity;

    UsernameFinishCallback(LoginWithUsernameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }
}
