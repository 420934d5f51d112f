/*
 * Passes the web view's back action to UniteBindActivity.goBackOrFinish, so the activity decides
 * whether to go back or to close.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnBackCallback;

class UniteBindBackCallback implements OnBackCallback {
    final UniteBindActivity activity;

    UniteBindBackCallback(UniteBindActivity activity0) {
        this.activity = activity0;
    }

    public void onBack() {
        this.activity.goBackOrFinish();
    }
}
