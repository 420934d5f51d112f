package com.baidu.wallet.api;

import android.content.Context;
import android.content.Intent;

import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.home.WalletHomeActivity;
import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Stand-in for the wallet SDK's entry point (a billing service, not rebuilt). It keeps the host
 * listener it is initialised with and hands pages to it; the wallet's own services are not here,
 * so asking for one only says so in a toast.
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

    /** Opens the wallet's home screen. */
    public void startWallet(Context context) {
        context.startActivity(new Intent(context, WalletHomeActivity.class));
    }

    /** The host opens the page, through its listener. */
    public void startPage(Context context, String url) {
        if (walletListener != null) {
            walletListener.startPage(url);
        }
    }

    public void gotoWalletService(Context context, String service, String extra) {
        GlobalUtils.toast(context, "Wallet service " + service + " is not available");
    }

    public void accessWalletService(Context context, long service, String extra) {
        gotoWalletService(context, String.valueOf(service), extra);
    }

    public void checkMyBankInfo(Context context) {
        gotoWalletService(context, "bank_info", "");
    }

    /** Signed in to the wallet while the account store holds a token. */
    public boolean isLogin() {
        return !android.text.TextUtils.isEmpty(AccountManager.getInstance(context).getBdussOrToken());
    }

    /** The host handles no feedback itself. */
    public boolean handleWalletRequestForFeedBack() {
        return false;
    }
}
