package com.baidu.commonx.util;

import android.util.Log;

/** Replacement for the common library's log helper. */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
