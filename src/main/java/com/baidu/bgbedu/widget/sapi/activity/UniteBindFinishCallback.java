/*
 * Closes UniteBindActivity when the web view reports that its flow is finished. No result is set
 * for the caller.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class UniteBindFinishCallback implements OnFinishCallback {
    final UniteBindActivity activity;

    UniteBindFinishCallback(UniteBindActivity activity0) {
        this.activity = activity0;
    }

    public void onFinish() {
        this.activity.finish();
    }
}
