package com.baidu.commonx.base.thread;

/** Replacement for the common library's thread helper that runs tasks in the background. */
public class ThreadHelper {

    public static void runTask(Runnable task) {
        ThreadUtils.runInBackground(task);
    }
}
