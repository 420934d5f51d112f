package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Passes the web view's back action to the activity's goBackOrFinish.
 */
class OperationRecordBackCallback implements SapiWebView.OnBackCallback {

    final OperationRecordActivity activity;

    OperationRecordBackCallback(OperationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.goBackOrFinish();
    }
}
