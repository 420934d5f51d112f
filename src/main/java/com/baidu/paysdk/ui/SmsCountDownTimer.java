/*
 * CountDownTimer for BindSmsActivity's resend button. Each tick shows the remaining whole seconds
 * in the ebpay_resend text, and on finish the button gets the ebpay_get_sms_code text and is
 * enabled again.
 */
package com.baidu.paysdk.ui;

import android.os.CountDownTimer;

import com.baidu.wallet.core.utils.ResUtils;

class SmsCountDownTimer extends CountDownTimer {
    final BindSmsActivity activity;

    SmsCountDownTimer(BindSmsActivity activity, long millisInFuture,
                      long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.countDownButton.setText(ResUtils.getString(
                activity, "ebpay_get_sms_code"));
        activity.countDownButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated by integer division, so 59999 ms left shows as 59.
        activity.countDownButton.setText(String.format(ResUtils.getString(activity.getActivity(),
                        "ebpay_resend"),
                (int) (millisUntilFinished / 1000)));
    }
}
