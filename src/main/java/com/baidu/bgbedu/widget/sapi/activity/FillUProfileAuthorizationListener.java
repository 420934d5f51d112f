/*
 * Reports the profile-completion authorization outcome with a short toast, then closes
 * FillUProfileActivity in both cases; no activity result is set.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class FillUProfileAuthorizationListener extends AuthorizationListener {
    final FillUProfileActivity activity;

    FillUProfileAuthorizationListener(FillUProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(this.activity, "正常化成功", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        // The failure text is the message followed by the code in parentheses, e.g. message
        // "timeout" with code 5 shows "timeout(5)".
        Toast.makeText(this.activity, String.format("%s(%d)", new Object[]{errorMessage, Integer.valueOf(errorCode)}), Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
