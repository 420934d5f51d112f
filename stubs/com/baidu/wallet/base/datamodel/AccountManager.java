package com.baidu.wallet.base.datamodel;

import android.content.Context;

/** Stand-in for the wallet SDK's account store: it keeps the wallet's login token in memory. */
public class AccountManager {

    private static AccountManager instance;

    private String bdussOrToken;
    private int loginType;

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void saveBdussOrToken(int loginType, String bdussOrToken) {
        this.loginType = loginType;
        this.bdussOrToken = bdussOrToken;
    }

    public String getBdussOrToken() {
        return bdussOrToken;
    }

    public void logout() {
        bdussOrToken = null;
        loginType = 0;
    }
}
