/*
 * Click handler for dialog 33 on BindCardNoActivity. It closes the dialog, then chooses a retry
 * from the activity's stored errorCode.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class BindErrorClickListener implements View.OnClickListener {
    final BindCardNoActivity activity;

    BindErrorClickListener(BindCardNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(activity, 33);
        // Code 100027 resends the stored bindRequest, 100028 calls rebindCard, and any other code
        // only closes the dialog.
        if (activity.errorCode == 100027) {
            activity.bindCard(activity.bindRequest);
        } else if (activity.errorCode == 100028) {
            activity.rebindCard();
        }
    }
}
