/*
 * Hands each H5Task to one shared single-thread executor, so tasks run one at a time in the order
 * they were submitted.
 */
package com.baidu.bgbedu.sync;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 页面数据请求的队列：H5Task 依次在一个后台线程上执行。
 */
public class TaskExecutor {
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(H5Task task) {
        executor.execute(task);
    }
}
