/*
 * Stores the wall-clock time of the last full sync under sync_complete_time in the shared
 * sync_status preferences. clearProgress removes only that key, while SyncStatus.clear() removes
 * it along with everything else.
 */
package com.baidu.bgbedu.sync;

import android.content.Context;

/**
 * 记录全量同步是否完成；退出登录时清除。
 */
public class SyncProgressHelper {
    private static SyncProgressHelper instance;
    final SyncStatus status;

    SyncProgressHelper(Context context) {
        status = SyncStatus.getInstance(context);
    }

    public static synchronized SyncProgressHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SyncProgressHelper(context);
        }
        return instance;
    }

    public void onSyncComplete() {
        status.sp.edit().putLong("sync_complete_time", System.currentTimeMillis()).commit();
    }

    public void clearProgress() {
        status.sp.edit().remove("sync_complete_time").commit();
    }
}
