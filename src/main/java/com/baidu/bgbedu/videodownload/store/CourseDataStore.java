/*
 * Stores course records in private preferences files, one set of keys per type within each file.
 */
package com.baidu.bgbedu.videodownload.store;

import android.content.Context;

/**
 * 课程相关数据的本地存储：每个文件按类型保存 id、名称和附加内容。
 */
public class CourseDataStore {
    final Context context;

    public CourseDataStore(Context context) {
        this.context = context;
    }

    /**
     * Type "video" gives the keys video_id, video_name and video_content, so saving the same type
     * again overwrites all three; commit writes before returning.
     */
    public void saveData(String file, String type, String content, String id, String name) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                .putString(type + "_id", id).putString(type + "_name", name)
                .putString(type + "_content", content).commit();
    }
}
