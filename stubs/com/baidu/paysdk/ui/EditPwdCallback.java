package com.baidu.paysdk.ui;

import com.baidu.wallet.base.controllers.PasswordController.IPwdListener;

/** Stand-in for the payment SDK's password change result: nothing follows it here. */
class EditPwdCallback implements IPwdListener {
    final EditPwdClickListener listener;

    EditPwdCallback(EditPwdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSucceed(String returnData) {
    }

    @Override
    public void onFail(int errorNo, String errorMsg) {
    }
}
