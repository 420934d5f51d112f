/*
 * Ends SocialLoginActivity with the outcome of a social authorization. A success gives result code
 * 1001. A failure gives code 1002, with the error code and message under result_code and
 * result_msg.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class SocialLoginAuthListener extends AuthorizationListener {
    final SocialLoginActivity activity;

    SocialLoginAuthListener(SocialLoginActivity activity0) {
        this.activity = activity0;
    }

    public void onFailed(int errorCode, String errorMsg) {
        Intent intent = new Intent();
        intent.putExtra("result_code", errorCode);
        intent.putExtra("result_msg", errorMsg);
        this.activity.setResult(1002, intent);
        this.activity.finish();
    }
    public void onSuccess() {
        this.activity.setResult(1001);
        this.activity.finish();
    }
}
