package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

/** A login of the page returns RESULT_OK; a failure is shown and the page stays. */
class LoginAuthorizationListener extends AuthorizationListener {

    final Activity activity;

    LoginAuthorizationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailed(int resultCode, String resultMsg) {
        Toast.makeText(activity, resultMsg + "(" + resultCode + ")", Toast.LENGTH_SHORT).show();
    }
}
