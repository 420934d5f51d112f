/*
 * Marks sync as started after login. On clear(), it resets that mark and wipes every key in the
 * sync_status preferences, including flags, timestamps, course ids and the completion time.
 */
package com.baidu.bgbedu.sync;

import android.content.Context;

/**
 * 同步的开关：登录后 start，退出登录时 clear 清除全部同步状态。
 */
public class SyncManager {
    private static SyncManager instance;
    final SyncStatus status;
    boolean started;

    SyncManager(Context context) {
        status = SyncStatus.getInstance(context);
    }

    public static synchronized SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager(context);
        }
        return instance;
    }

    public void start() {
        started = true;
    }

    public void clear() {
        started = false;
        status.clear();
    }
}
