/*
 * Bridge through which PwdPayActivity receives payment choices. updatePayment applies a payment
 * and price, then either starts card pay or shows the pay panel. requestPay forwards to the
 * activity. startBindCardPay resets promotion state and starts binding, behind a password check
 * when one exists.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.core.utils.GlobalUtils;

class PwdPayListener implements PwdPayActivity.PwdPayCallback {
    final PwdPayActivity activity;

    PwdPayListener(PwdPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void updatePayment(PwdPayActivity.Payment payment, PayRequest.PayPrice payPrice) {
        // A null payment or price leaves the activity unchanged.
        if (payment != null && payPrice != null) {
            activity.payment = payment;
            activity.payPrice = payPrice;
            // Index -1 is treated as no card. With index 2 and bankCards[2] not isCompled, that
            // card becomes selectedCard and card pay starts without showing the panel.
            if (activity.payment.bankCardSelectedIdx != -1
                    && !activity.bankCards[activity.payment.bankCardSelectedIdx].isCompled()) {
                activity.selectedCard = activity.bankCards[activity.payment.bankCardSelectedIdx];
                activity.startCardPay();
            } else {
                // Otherwise dialog 32, the one PayingDialogCallback shows, is closed and the panel
                // made visible. With a valid index, the card also becomes payRequest.mBondCard
                // before the refresh.
                GlobalUtils.safeDismissDialog(activity, 32);
                if (activity.payment.bankCardSelectedIdx == -1) {
                    activity.panel.setVisibility(View.VISIBLE);
                    activity.refreshPayView();
                } else {
                    activity.panel.setVisibility(View.VISIBLE);
                    activity.payRequest.mBondCard =
                            activity.bankCards[activity.payment.bankCardSelectedIdx];
                    activity.refreshPayView();
                }
            }
        }
    }

    @Override
    public void requestPay(boolean useMobilePwd, boolean useQP, int paySource,
                           PwdPayActivity.ChannelActivityCallback channelCallback) {
        activity.requestPay(useMobilePwd, useQP, paySource, channelCallback);
    }

    @Override
    public void startBindCardPay(PwdPayActivity.Payment payment, PayRequest.PayPrice payPrice) {
        activity.payment = payment;
        // Channel ids are cleared and resetChannelActivity runs before binding begins.
        activity.payment.channelActivityIds = null;
        activity.payPrice = payPrice;
        activity.resetChannelActivity();
        if (PayDataCache.getInstance().hasMobilePwd()) {
            PasswordController.getPassWordInstance().checkPwd(activity.context,
                    new PwdCheckedListener(this));
        } else {
            PayController.getInstance().bindCardPay(activity.context, activity.getIntent(), false);
        }
    }

}
