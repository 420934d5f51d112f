package com.baidu.commonx.base.thread;

import android.os.Handler;
import android.os.Looper;

/** Replacement for the common library's main-thread helper, over a Handler on the main looper. */
public class UiThreadUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(long delayMillis, Runnable runnable) {
        handler.postDelayed(runnable, delayMillis);
    }
}
