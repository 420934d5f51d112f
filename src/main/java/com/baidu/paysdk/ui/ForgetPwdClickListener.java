/*
 * Click handler on PhonePwdActivity that starts the forgotten-password flow through fogetPasswd.
 * It passes a ForgetPwdSucceedListener that keeps this listener to reach the activity.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController;

class ForgetPwdClickListener implements View.OnClickListener {
    final PhonePwdActivity activity;

    ForgetPwdClickListener(PhonePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PasswordController.getPassWordInstance().fogetPasswd(activity.context,
                new ForgetPwdSucceedListener(this));
    }
}
