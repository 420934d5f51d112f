package com.baidu.wallet.api;

import android.content.Context;

/**
 * Stand-in for the wallet SDK's entry point (a billing service, not rebuilt). It keeps the host
 * listener it is initialised with.
 */
public class BaiduWallet {

    private static final BaiduWallet instance = new BaiduWallet();

    private IWalletListener walletListener;
    private Context context;

    public static BaiduWallet getInstance() {
        return instance;
    }

    public void initWallet(IWalletListener listener, Context context) {
        this.walletListener = listener;
        this.context = context.getApplicationContext();
    }

    public IWalletListener getWalletListener() {
        return walletListener;
    }
}
