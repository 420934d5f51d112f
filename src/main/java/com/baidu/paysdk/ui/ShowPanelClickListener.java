/*
 * Click handler that closes dialog 12 on PwdPayActivity and makes its pay panel visible again.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class ShowPanelClickListener implements View.OnClickListener {
    final PwdPayActivity activity;

    ShowPanelClickListener(PwdPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(activity, 12);
        activity.panel.setVisibility(View.VISIBLE);
    }
}
