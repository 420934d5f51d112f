/*
 * Password-check listener created by PwdPayListener.startBindCardPay. When the mobile password
 * check succeeds, it starts bind-card payment with the PwdPayActivity's context and intent,
 * passing false; onFail takes no action.
 */
package com.baidu.paysdk.ui;

import com.baidu.wallet.base.controllers.PasswordController.IPwdListener;
import com.baidu.wallet.base.controllers.PayController;

class PwdCheckedListener implements IPwdListener {
    final PwdPayListener listener;

    PwdCheckedListener(PwdPayListener payListener) {
        listener = payListener;
    }


    @Override
    public void onSucceed(String returnData) {
        PayController.getInstance().bindCardPay(listener.activity.context,
                listener.activity.getIntent(), false);
    }

    @Override
    public void onFail(int errorNo, String errorMsg) {

    }
}
