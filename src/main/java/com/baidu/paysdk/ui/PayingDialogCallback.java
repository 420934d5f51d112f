/*
 * Callback run through PayBaseActivity that swaps dialogs on PwdPayActivity, closing dialog 34 and
 * then showing dialog 32 with an empty message.
 */
package com.baidu.paysdk.ui;

import com.baidu.wallet.core.utils.GlobalUtils;

class PayingDialogCallback implements PayBaseActivity.PayBaseCallback {
    final PwdPayActivity activity;

    PayingDialogCallback(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        GlobalUtils.safeDismissDialog(activity, 34);
        GlobalUtils.safeShowDialog(activity, 32,"");
    }

}
