/*
 * Click handler that dismisses the activity's dialog with id 65520 and then calls
 * finishWithoutAnim on the activity; nothing is submitted.
 */
package com.baidu.balance;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class CloseDialogListener implements View.OnClickListener {
    final WithdrawBalanceToBankActivity activity;

    CloseDialogListener(WithdrawBalanceToBankActivity withdrawbalancetobankactivity) {
        activity = withdrawbalancetobankactivity;
    }

    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(activity.mAct, 65520);
        activity.finishWithoutAnim();
    }
}
