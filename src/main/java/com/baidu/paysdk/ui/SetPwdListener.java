/*
 * Listener for password setup from PwdPayActivity. On success it hides pwdView when present,
 * clears tasks above the activity with clearTasksTopOf and shows a success toast; onFail takes no
 * action.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController.IPwdListener;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class SetPwdListener implements IPwdListener {
    final PwdPayActivity activity;

    SetPwdListener(PwdPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSucceed(String returnData) {
        // pwdView can be null here, so the hide is guarded.
        if (activity.pwdView != null) {
            activity.pwdView.setVisibility(View.GONE);
        }
        PwdPayActivity.clearTasksTopOf(activity);
        GlobalUtils.toast(activity.context,
                ResUtils.getString(activity.context, "ebpay_set_pwd_success"));
    }

    @Override
    public void onFail(int errorNo, String errorMsg) {

    }
}
