/*
 * Writes the current and shuati course ids into the shared sync_status preferences through the
 * SyncStatus singleton, and answers whether a data type has pending changes. SyncManager.clear()
 * erases everything written here.
 */
package com.baidu.bgbedu.sync;

import android.content.Context;

/**
 * 写入同步状态中的当前课程和刷题课程 id，并查询是否有待上传的进度。
 */
public class ProgressStore {
    private static ProgressStore instance;
    final SyncStatus status;

    ProgressStore(Context context) {
        status = SyncStatus.getInstance(context);
    }

    public static synchronized ProgressStore getInstance(Context context) {
        if (instance == null) {
            instance = new ProgressStore(context);
        }
        return instance;
    }

    public void saveCurrentCourseId(String courseId) {
        status.sp.edit().putString("course_id", courseId).commit();
    }

    public void saveShuaTiCourseId(String courseId) {
        status.sp.edit().putString("shuati_course_id", courseId).commit();
    }

    /**
     * Returns false for any type whose flag was never set.
     */
    public boolean hasPending(String type) {
        return status.needsSync(type);
    }
}
