package com.baidu.commonx.util;

import android.util.Log;

/**
 * Common library replacement: logging (PHASE-1 PLACEHOLDER of the download branch; the commonx
 * branch's own LogUtil replaces it at merge).
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag == null ? "LogUtil" : tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag == null ? "LogUtil" : tag, String.valueOf(msg), e);
    }
}
