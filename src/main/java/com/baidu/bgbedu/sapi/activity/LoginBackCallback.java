/*
 * The back link inside the SAPI web page finishes the hosting activity; no result is set here.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;

import com.baidu.sapi2.SapiWebView;

/** The page's back link closes the screen. */
class LoginBackCallback implements SapiWebView.OnBackCallback {

    final Activity activity;

    LoginBackCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
