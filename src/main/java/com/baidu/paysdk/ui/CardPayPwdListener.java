/*
 * Password-flow listener for PwdPayActivity. On success it stores the card response with the
 * activity's context, then asks PayController to complete card pay for the selected card; onFail
 * takes no action.
 */
package com.baidu.paysdk.ui;

import com.baidu.wallet.base.controllers.PasswordController.IPwdListener;
import com.baidu.wallet.base.controllers.PayController;

class CardPayPwdListener implements IPwdListener {
    final PwdPayActivity activity;

    CardPayPwdListener(PwdPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSucceed(String returnData) {
        // Storing runs first, so the stored response is in place before completeCardPay is called.
        activity.cardStore.storeResponse(activity.context);
        PayController.getInstance().completeCardPay(activity.context, activity.selectedCard);
    }

    @Override
    public void onFail(int errorNo, String errorMsg) {

    }
}
