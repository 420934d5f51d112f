package com.baidu.sapi2.utils;

import android.util.Log;

/** Stand-in for the sign-in SDK's log helper. */
public class L {

    public static void e(String msg) {
        Log.e("sapi", msg);
    }

    public static void e(Throwable e) {
        Log.e("sapi", "", e);
    }
}
