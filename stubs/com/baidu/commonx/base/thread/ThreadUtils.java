package com.baidu.commonx.base.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Replacement for the common library's thread helper: one pool of background threads and the main Handler. */
public class ThreadUtils {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        UiThreadUtils.post(runnable);
    }
}
