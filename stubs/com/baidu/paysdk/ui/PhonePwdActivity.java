package com.baidu.paysdk.ui;

import android.content.Context;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.IWalletListener;

/** Stand-in for the payment SDK's password settings screen; the host app signs the user in. */
public class PhonePwdActivity extends PayBaseActivity {

    Context context = this;
    boolean pwdVerified;

    void showLogin() {
        IWalletListener listener = BaiduWallet.getInstance().getWalletListener();
        if (listener != null) {
            listener.login(new LoginBackListener(this));
        }
    }
}
