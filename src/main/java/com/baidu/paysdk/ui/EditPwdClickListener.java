/*
 * Click handler on PhonePwdActivity that records a modifyPwd statistics event. It then starts
 * password editing through PasswordController with an EditPwdCallback built from this listener.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class EditPwdClickListener implements View.OnClickListener {
    final PhonePwdActivity activity;

    EditPwdClickListener(PhonePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PayStatisticsUtil
                .onEvent(activity.context, "modifyPwdLayoutClick", "modifyPwd");
        PasswordController.getPassWordInstance().editPwd(activity.context,
                new EditPwdCallback(this));
    }
}
