/*
 * Click handler that closes dialog 3 on BindSmsActivity and does nothing else.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class CloseSmsDialogClickListener implements View.OnClickListener {
    final BindSmsActivity activity;

    CloseSmsDialogClickListener(BindSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(activity, 3);
    }
}
