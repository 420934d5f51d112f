/*
 * Closes FastRegActivity when the SAPI web view signals that its flow has finished, without
 * setting any result code first.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class FastRegFinishCallback implements SapiWebView.OnFinishCallback {
    final FastRegActivity activity;

    FastRegFinishCallback(FastRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }
}
