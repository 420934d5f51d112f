/*
 * Click handler that closes dialog 11 on PwdPayActivity and makes its pay panel visible again.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class RestorePanelClickListener implements View.OnClickListener {
    final PwdPayActivity activity;

    RestorePanelClickListener(PwdPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(activity, 11);
        activity.panel.setVisibility(View.VISIBLE);
    }
}
