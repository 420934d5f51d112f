package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import com.baidu.sapi2.SapiWebView;

/**
 * Returns RESULT_OK to the caller and closes the screen once the web view reports it has finished.
 */
class ModifyPwdFinishReturnCallback implements SapiWebView.OnFinishCallback {

    final ModifyPwdActivity activity;

    ModifyPwdFinishReturnCallback(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
