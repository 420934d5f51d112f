package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * Success returns RESULT_OK to the caller and closes the screen; failure shows the code and stays.
 */
class LoginFragmentAuthorizationListener extends AuthorizationListener {

    final LoginFragment fragment;

    LoginFragmentAuthorizationListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        Activity activity = this.fragment.getActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailed(int code, String msg) {
        Toast.makeText(this.fragment.getActivity(), String.format("登录失败(%d)", code), Toast.LENGTH_SHORT).show();
    }
}
