/*
 * Click handler that dismisses the activity's dialog with id 65521 and then calls submitWithdraw,
 * so the withdrawal is sent only after the dialog is dismissed.
 */
package com.baidu.balance;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class DialogDismissListener implements View.OnClickListener {
    final WithdrawBalanceToBankActivity activity;

    DialogDismissListener(WithdrawBalanceToBankActivity withdrawbalancetobankactivity) {
        activity = withdrawbalancetobankactivity;
    }

    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(activity.mAct, 65521);
        activity.submitWithdraw();
    }
}
