/*
 * Closes the activity's bottom banner: the banner view, looked up by its resource name, is hidden,
 * and the activity's flag records that it was closed.
 */
package com.baidu.home;

import android.view.View;

import com.baidu.wallet.core.utils.ResUtils;

class BottomBannerCloseListener implements View.OnClickListener {
    final WalletHomeActivity activity;

    BottomBannerCloseListener(final WalletHomeActivity enclosing) {
        this.activity = enclosing;
    }

    @Override
    public void onClick(View view) {
        this.activity.findViewById(ResUtils.id(this.activity.mAct, "wallet_bottom_banner"))
                .setVisibility(View.GONE);
        this.activity.bottomBannerClosed = true;
    }
}
