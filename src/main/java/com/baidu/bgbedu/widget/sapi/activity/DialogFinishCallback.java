package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Closes the dialog and the screen once the web view reports it has finished.
 */
class DialogFinishCallback implements SapiWebView.OnFinishCallback {

    final LoginDialogActivity activity;

    DialogFinishCallback(LoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.dialog.dismiss();
        this.activity.finish();
    }
}
