/*
 * When the SAPI web page reports it is done, the hosting activity finishes too, without setting a
 * result.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;

import com.baidu.sapi2.SapiWebView;

/** The page is done: the screen closes. */
class LoginFinishCallback implements SapiWebView.OnFinishCallback {

    final Activity activity;

    LoginFinishCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
