package com.baidu.commonx.util;

import android.util.Log;

/** Replacement for the common library's log helper, over android.util.Log. */
public class LogUtil {

    private static final String TAG = "commonx";

    public static void log(String tag, String message) {
        Log.d(tag == null ? TAG : tag, String.valueOf(message));
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag == null ? TAG : tag, String.valueOf(message), error);
    }
}
