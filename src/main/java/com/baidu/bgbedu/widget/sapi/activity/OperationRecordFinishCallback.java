package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Closes the screen once the web view reports it has finished.
 */
class OperationRecordFinishCallback implements SapiWebView.OnFinishCallback {

    final OperationRecordActivity activity;

    OperationRecordFinishCallback(OperationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }
}
