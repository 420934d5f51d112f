package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * Success returns RESULT_OK to the caller and closes the screen; failure shows the code and stays.
 */
class UsernameAuthorizationListener extends AuthorizationListener {

    final LoginWithUsernameActivity activity;

    UsernameAuthorizationListener(LoginWithUsernameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public void onFailed(int code, String msg) {
        Toast.makeText(this.activity, String.format("登录失败(%d)", code), Toast.LENGTH_SHORT).show();
    }
}
