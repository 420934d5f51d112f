/*
 * Click handler that dismisses the activity's dialog with id 3, calls checkMyBankInfo on the
 * wallet singleton for the activity, then calls the activity's finishWithoutAnim.
 */
package com.baidu.balance;

import android.view.View;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.core.utils.GlobalUtils;

class BankCheckListener implements View.OnClickListener {
    final WithdrawBalanceToBankActivity activity;

    BankCheckListener(WithdrawBalanceToBankActivity withdrawbalancetobankactivity) {
        activity = withdrawbalancetobankactivity;
    }

    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(activity.mAct, 3);
        BaiduWallet.getInstance().checkMyBankInfo(activity.mAct);
        activity.finishWithoutAnim();
    }
}
