/*
 * After the password is changed through the web flow, shows a short success toast with the
 * activity as its context, then closes ForgetPwdActivity without setting a result.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.SapiWebView;

class ForgetPwdChangePwdCallback implements SapiWebView.ChangePwdCallback {
    final ForgetPwdActivity activity;

    ForgetPwdChangePwdCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(this.activity, R.string.sapi_change_pwd_success, Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
