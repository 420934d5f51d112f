/*
 * Callback through which PwdPayActivity learns of a chosen channel promotion. It applies only
 * index 0, copying the price, description and ids into the activity's payment state and redrawing
 * the pay view.
 */
package com.baidu.paysdk.ui;

import com.baidu.paysdk.datamodel.PayRequest;

class ChannelActivityListener implements PwdPayActivity.ChannelActivityCallback {
    final PwdPayActivity activity;

    ChannelActivityListener(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelActivitySelected(int selectedIndex, PayRequest.PayPrice payPrice,
                                          String selectedCode, String selectedDesc) {
        // Any other index leaves payPrice and payment untouched and skips the refresh.
        // PayRetryTask calls its callback with index 0.
        if (selectedIndex == 0) {
            activity.payPrice = payPrice;
            activity.payment.channelActivityDesc = selectedDesc;
            activity.payment.channelActivityIds = selectedCode;
            activity.refreshPayView();
        }
    }
}
