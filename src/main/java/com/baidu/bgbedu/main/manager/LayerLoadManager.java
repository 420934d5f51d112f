/*
 * Limits how many background load tasks run at once and keeps the same path from loading twice at
 * the same time. loadLayer checks and records the path in runningTasks while holding LOCK.
 * startLoadTask then either starts a thread running a LoadTask with the shared finish listener, or
 * reports failure to that listener at once if there is no network. The single instance is created
 * lazily under the same LOCK, and the listener is built with a reference back to the manager.
 */
package com.baidu.bgbedu.main.manager;

import java.util.HashSet;
import java.util.Set;

import com.baidu.bgbedu.main.manager.task.LoadTask;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.commonx.util.NetworkUtils;

/**
 * <p>
 * <b>LoadManager</b>负责管理<i>指定层级的课程加载任务</i>，包括：<br>
 * 1.加载可执行线程数量的管理;<br>
 * </p>
 */
public class LayerLoadManager {

    /**
     * Twice the processor count plus one, but never below 5: 2 cores give 5, 4 cores give 9.
     */
    private static final int MAX_TASK_COUNT = Math.max(Runtime.getRuntime().availableProcessors() * 2 + 1, 5);// 最大允许同时执行的任务个数
    private static Object LOCK = new Object();
    private static LayerLoadManager instance = null;
    private static boolean initialized = false;

    private boolean enabled = true;
    Set<String> runningTasks = new HashSet<String>();
    private TaskFinishListener finishListener = new LayerLoadFinishListener(this);

    private LayerLoadManager() {
        super();
    }

    public static LayerLoadManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                // The second null check, made while holding LOCK, keeps two threads that both saw
                // null from each creating an instance.
                if (instance == null)
                    instance = new LayerLoadManager();
            }
        }
        return instance;
    }

    /**
     * 启动线程开始加载服务器数据
     */
    public synchronized void loadLayer(String path, Set<String> loadSet) {
        if (enabled) {
            synchronized (LOCK) {
                // The path is the key for removing duplicates: a repeat request or one over the
                // limit is dropped, not queued.
                if (!runningTasks.contains(path) && runningTasks.size() < MAX_TASK_COUNT) {// 若需要加载的数据已经在加载，或已超过最大加载线程数，则不再尝试这次请求
                    // The path is recorded before the task starts, so a second call for the same
                    // path during startup is already rejected.
                    runningTasks.add(path);
                    startLoadTask(path, loadSet);
                }
            }
        }
    }

    private void startLoadTask(String path, Set<String> loadSet) {
        // When offline, no thread is started and the listener is told of failure with null data,
        // on the caller's thread.
        if (NetworkUtils.isNetworkAvailable(AppHelper.getAppContext()))
            new Thread(new LoadTask(path, finishListener, loadSet)).start();
        else if (finishListener != null)
            finishListener.onTaskFinished(false, null);
    }

    /**
     * <b>TaskFinishListener</b>用于<i>任务结束时传递相关信息</i>，包括：<br>
     * 1.是否完成加载;<br>
     * 2.加载的数据;<br>
     */
    public interface TaskFinishListener {
        /** 数据加载完成时调用 */
        void onTaskFinished(boolean isSuccess, Object obj);
    }
}
