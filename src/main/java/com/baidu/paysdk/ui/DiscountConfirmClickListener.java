/*
 * Click handler that confirms the chosen discounts. Unless OrderHomeActivity is processing, it
 * logs a statistics event, tells PayController the discounts are confirmed and closes the
 * activity.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class DiscountConfirmClickListener implements View.OnClickListener {
    final OrderHomeActivity activity;

    DiscountConfirmClickListener(OrderHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isProcessing()) {
            PayStatisticsUtil.onEvent(activity.getActivity(), "discountToPayClick",
                    "", activity.getStatParams());
            PayController.getInstance().onDiscountConfirmed();
            // Finishing without animation and overriding the transition with 0, 0 closes the
            // screen with no exit animation.
            activity.finishWithoutAnim();
            activity.overridePendingTransition(0, 0);
        }
    }
}
