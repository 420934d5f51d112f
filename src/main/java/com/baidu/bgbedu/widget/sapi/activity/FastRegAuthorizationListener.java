/*
 * Turns the fast-registration authorization outcome into an activity result and closes
 * FastRegActivity. Success sets result code 1001 with no data. Failure sets 1002 with an Intent
 * carrying the SDK's error code and message under result_code and result_msg.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class FastRegAuthorizationListener extends AuthorizationListener {
    final FastRegActivity activity;

    FastRegAuthorizationListener(FastRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.setResult(1001);
        this.activity.finish();
    }

    @Override
    public void onFailed(int code, String msg) {
        Intent result = new Intent();
        result.putExtra("result_code", code);
        result.putExtra("result_msg", msg);
        this.activity.setResult(1002, result);
        this.activity.finish();
    }
}
