/*
 * Click handler on SelectPayActivity that starts paying with a newly bound card. When the cached
 * pay data has a mobile password, the activity first checks it with argument 1. Otherwise it goes
 * straight to PayController.bindCardPay.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.base.controllers.PayController;

class BindCardClickListener implements View.OnClickListener {
    final SelectPayActivity activity;

    BindCardClickListener(SelectPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (PayDataCache.getInstance().hasMobilePwd()) {
            activity.checkPwd(1);
        } else {
            // The third argument is true here, while PwdPayListener and PwdCheckedListener pass
            // false for the same call.
            PayController.getInstance().bindCardPay(activity.getActivity(),
                    activity.getActivity().getIntent(), true);
        }
    }
}
