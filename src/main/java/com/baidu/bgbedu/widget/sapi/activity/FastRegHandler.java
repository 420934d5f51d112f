/*
 * Lets the SAPI web view open the fast-registration screen by launching FastRegActivity from the
 * owning LoginActivity.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;

import com.baidu.sapi2.SapiWebView;

/**
 * 重写{@link com.baidu.sapi2.SapiWebView.FastRegHandler}，处理应用层触发拉起快速注册的行为。
 *
 */
class FastRegHandler implements SapiWebView.FastRegHandler {

    final LoginActivity activity;

    FastRegHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleFastReg() {
        Intent intent = new Intent(activity, FastRegActivity.class);
        // The registration result returns to the activity's onActivityResult with request code
        // 1003.
        activity.startActivityForResult(intent, 1003);
    }

}
