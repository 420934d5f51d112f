package com.baidu.wallet.core;

import android.content.Context;

/**
 * Stand-in for the wallet SDK's debug settings: the environment comes from the system property wallet.env;
 * the wallet's host is an *.example host, so the app's HTTP layer sends it to the server stand-in.
 */
public class DebugConfig {

    private static DebugConfig instance;

    public static synchronized DebugConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DebugConfig();
        }
        return instance;
    }

    public String getEnvironment() {
        return System.getProperty("wallet.env", "ONLINE");
    }

    public String getWalletHttpsHost() {
        return "https://wallet.example";
    }
}
