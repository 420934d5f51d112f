/*
 * Click handler that closes dialog 25 on PrivacyProtectionActivity and takes no other action.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class PrivacyCloseClickListener implements View.OnClickListener {
    final PrivacyProtectionActivity activity;

    PrivacyCloseClickListener(PrivacyProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(activity, 25);
    }

}
