/*
 * On a successful verification, shows the same bind-success toast with the account's displayname.
 * The two string arguments are ignored, and the activity stays open.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiWebView.UniteVerifyCallback;

class UniteVerifySuccessCallback implements UniteVerifyCallback {
    final UniteVerifyActivity activity;

    UniteVerifySuccessCallback(UniteVerifyActivity activity0) {
        this.activity = activity0;
    }

    public void onSuccess(String paramString1, String paramString2, SapiAccount sapiAccount) {
        Toast.makeText(this.activity, String.format("帐号%s绑定成功", sapiAccount.displayname), Toast.LENGTH_SHORT).show();
    }
}
