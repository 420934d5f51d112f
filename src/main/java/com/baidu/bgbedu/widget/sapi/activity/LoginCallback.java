/*
 * Handles the reply to a SAPI login network request made from LoginActivity. Every outcome first
 * dismisses the progress dialog. Success then closes the activity with a result, while network and
 * system failures only show a toast and leave the screen open for another try.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

/**
 * 重写{@link com.baidu.sapi2.shell.callback.SapiCallBack}，处理Sapi网络请求返回结果。
 *
 */
class LoginCallback implements SapiCallBack<SapiResponse> {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        activity.dismissProgressDialog();
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        activity.finishWithResult();
        activity.finish();
    }

    @Override
    public void onNetworkFailed() {
        activity.dismissProgressDialog();
        Toast.makeText(activity, "网络不可用，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSystemError(int resultCode) {
        activity.dismissProgressDialog();
        Toast.makeText(activity, "登录失败：" + resultCode, Toast.LENGTH_SHORT).show();
    }

}
