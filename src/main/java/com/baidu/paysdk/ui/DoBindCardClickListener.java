/*
 * Click handler on PhonePwdActivity that starts card binding through doBindCard, passing the
 * activity's context and a null second argument.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.paysdk.api.BaiduPay;

class DoBindCardClickListener implements View.OnClickListener {
    final PhonePwdActivity activity;

    DoBindCardClickListener(PhonePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaiduPay.getInstance().doBindCard(activity.context, null);
    }
}
