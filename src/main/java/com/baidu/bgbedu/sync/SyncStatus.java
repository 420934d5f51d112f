/*
 * A singleton over the private sync_status preferences file, shared by ProgressStore, SyncManager
 * and SyncProgressHelper. Per-type state lives under prefixed keys: for type x, the pending flag
 * is flag_x and the timestamp is ts_x.
 */
package com.baidu.bgbedu.sync;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 同步状态：每种数据是否有待上传的修改（flag）及上次同步的时间戳，以及当前课程和刷题课程 id
 * （由 ProgressStore 写入）。
 */
public class SyncStatus {
    static final String FILE = "sync_status";
    private static SyncStatus instance;
    final SharedPreferences sp;

    SyncStatus(Context context) {
        // Takes the application context so the static instance does not hold on to the activity
        // that first asked for it.
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SyncStatus getInstance(Context context) {
        if (instance == null) {
            instance = new SyncStatus(context);
        }
        return instance;
    }

    /**
     * commit() writes synchronously on the calling thread, and its boolean result is ignored.
     */
    public void setFlag(String type, boolean pending) {
        sp.edit().putBoolean("flag_" + type, pending).commit();
    }

    public boolean needsSync(String type) {
        return sp.getBoolean("flag_" + type, false);
    }

    public void setTimestamp(String type, String timestamp) {
        sp.edit().putString("ts_" + type, timestamp).commit();
    }

    /** 当前课程 id */
    public String getUserId() {
        return sp.getString("course_id", "");
    }

    /** 刷题课程 id */
    public String getBduss() {
        return sp.getString("shuati_course_id", "");
    }

    void clear() {
        sp.edit().clear().commit();
    }
}
