/*
 * Closes FillUProfileActivity as soon as the SAPI web view reports that its flow finished, with no
 * toast and no result code set.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class FillUProfileFinishCallback implements SapiWebView.OnFinishCallback {
    final FillUProfileActivity activity;

    FillUProfileFinishCallback(FillUProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }
}
