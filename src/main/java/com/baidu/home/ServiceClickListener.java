/*
 * Opens a wallet service on click, passing the clicked view's context, a fixed numeric argument
 * and an empty string; the held activity is not consulted.
 */
package com.baidu.home;

import android.view.View;

import com.baidu.wallet.api.BaiduWallet;

class ServiceClickListener implements View.OnClickListener {
    final WalletHomeActivityNew activity;

    ServiceClickListener(final WalletHomeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaiduWallet.getInstance().accessWalletService(view.getContext(), 8L, "");
    }
}
