package com.baidu.commonx.base.thread;

/** Replacement for the common library's task executor. */
public class TaskExecutor {

    public static void runOnUiThread(Runnable runnable) {
        UiThreadUtils.post(runnable);
    }
}
