/*
 * Click handler on BindSmsActivity that restarts the SMS countdown, clears the entered code and
 * records a getSmsCode statistics event with the activity's stat parameters.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class ResendSmsClickListener implements View.OnClickListener {
    final BindSmsActivity activity;

    ResendSmsClickListener(BindSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startCountDown();
        activity.pwdInput.setText("");
        PayStatisticsUtil.onEvent(activity, "getSmsCode", "",
                activity.getStatParams());
    }
}
