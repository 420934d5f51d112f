package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Passes the web view's back action to the activity's goBackOrFinish.
 */
class ModifyPwdBackCallback implements SapiWebView.OnBackCallback {

    final ModifyPwdActivity activity;

    ModifyPwdBackCallback(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.goBackOrFinish();
    }
}
