/*
 * Password-flow listener for BindSmsActivity. On success it reports completion to the controller
 * that matches where binding started. On failure it clears the entered code and stops the
 * countdown.
 */
package com.baidu.paysdk.ui;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.controllers.PasswordController.IPwdListener;
import com.baidu.wallet.base.controllers.PayController;

class BindSmsPwdListener implements IPwdListener {
    final BindSmsActivity activity;

    BindSmsPwdListener(BindSmsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSucceed(String returnData) {
        // Source 1 reports bindSuccess, source 3 passes the returned data to forgetPasswdSucceed,
        // and source 5 reports completeCardSuccess. Any other source, such as 2, gets no
        // completion call here.
        switch (activity.bindRequest.getmBindFrom()) {
            case 1:
                PayController.getInstance().bindSuccess();
                break;
            case 3:
                PasswordController.getPassWordInstance().forgetPasswdSucceed(returnData);
                break;
            case 5:
                PayController.getInstance().completeCardSuccess();
                break;
            default:
                break;
        }
    }


    @Override
    public void onFail(int errorNo, String errorMsg) {
        activity.pwdInput.setText("");
        activity.stopCountDown();
    }
}
