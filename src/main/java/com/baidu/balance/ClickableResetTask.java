/*
 * Runnable that makes the activity's confirm button clickable again whenever it runs.
 */
package com.baidu.balance;

class ClickableResetTask implements Runnable {
    final WithdrawBalanceToBankActivity activity;

    ClickableResetTask(WithdrawBalanceToBankActivity withdrawbalancetobankactivity) {
        activity = withdrawbalancetobankactivity;
    }

    public void run() {
        activity.confirmButton.setClickable(true);
    }
}
