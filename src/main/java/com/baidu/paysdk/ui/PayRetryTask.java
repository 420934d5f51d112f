/*
 * Runnable that reapplies a price on PwdPayActivity through the callback. If the activity is
 * resumed and PayStateChecker reports its bank cards ready, it clears canPay and repeats
 * requestPay with the stored flags, source and callback.
 */
package com.baidu.paysdk.ui;

import com.baidu.paysdk.datamodel.PayRequest;

class PayRetryTask implements Runnable {
    final PwdPayActivity activity;

    final PwdPayActivity.ChannelActivityCallback callback;

    final PayRequest.PayPrice price;

    final boolean useFlag;

    final boolean payFlag;

    final int from;

    PayRetryTask(PwdPayActivity activity, PwdPayActivity.ChannelActivityCallback callback,
                 PayRequest.PayPrice price, boolean useFlag, boolean payFlag, int from) {
        this.activity = activity;
        this.callback = callback;
        this.price = price;
        this.useFlag = useFlag;
        this.payFlag = payFlag;
        this.from = from;
    }

    @Override
    public void run() {
        // When the callback is a ChannelActivityListener, index 0 sets payPrice to price, sets the
        // channel description and ids to null, and refreshes the pay view.
        callback.onChannelActivitySelected(0, price, null, null);
        if (activity.isResumed && PwdPayActivity.PayStateChecker.isReady(activity.bankCards)) {
            activity.canPay = false;
            activity.requestPay(useFlag, payFlag, from, callback);
        }
    }
}
