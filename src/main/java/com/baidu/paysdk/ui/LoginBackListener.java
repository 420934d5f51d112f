/*
 * Login result listener for PhonePwdActivity. On success it saves the result and code through
 * AccountManager, then sets pwdVerified; on failure it clears pwdVerified.
 */
package com.baidu.paysdk.ui;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;

class LoginBackListener implements ILoginBackListener {
    final PhonePwdActivity activity;

    LoginBackListener(PhonePwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(int resultCode, String result) {
        // The save call runs before the flag is set, so pwdVerified turns true only after it
        // returns.
        AccountManager.getInstance(activity.context).saveBdussOrToken(resultCode, result);
        activity.pwdVerified = true;
    }

    @Override
    public void onFail(int errorCode, String msg) {
        activity.pwdVerified = false;
    }
}
