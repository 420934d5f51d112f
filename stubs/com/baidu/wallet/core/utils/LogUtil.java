package com.baidu.wallet.core.utils;

import android.util.Log;

/** Stand-in for the wallet SDK's logger, over android.util.Log. */
public class LogUtil {

    private static final String TAG = "Wallet";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void logd(String msg) {
        Log.d(TAG, msg);
    }

    public static void traces() {
        Log.d(TAG, Log.getStackTraceString(new Throwable()));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
