/*
 * Result listener for the forgotten-password flow started from PhonePwdActivity. On success it
 * marks the password verified, clears tasks above the activity with clearTasksTopOf, shows a
 * success toast and logs a statistics event; onFail takes no action.
 */
package com.baidu.paysdk.ui;

import com.baidu.wallet.base.controllers.PasswordController.IPwdListener;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class ForgetPwdSucceedListener implements IPwdListener {
    /**
     * The activity is reached through owner.activity.
     */
    final ForgetPwdClickListener owner;

    ForgetPwdSucceedListener(ForgetPwdClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onSucceed(String returnData) {
        owner.activity.pwdVerified = true;
        PhonePwdActivity.clearTasksTopOf(owner.activity);
        GlobalUtils.toast(owner.activity, ResUtils.getString(owner.activity.context,
                "ebpay_pwd_forget_success"));
        PayStatisticsUtil.onEvent(owner.activity.context, "reGetPwdSuc", "reGetPwd");
    }

    @Override
    public void onFail(int errorNo, String errorMsg) {

    }
}
