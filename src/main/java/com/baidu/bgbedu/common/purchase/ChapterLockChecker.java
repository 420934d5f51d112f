package com.baidu.bgbedu.common.purchase;

import android.database.Cursor;

import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.videodownload.manager.storage.CloudDataDao;

import org.json.JSONObject;

/**
 * Tells whether a course is unlocked, from the "unlockCourse" record the cloud sync stores.
 */
public class ChapterLockChecker {

    /** True when the stored unlockCourse object holds the course id as a key. */
    public static boolean isUnlocked(String courseId) {
        Cursor cursor = new CloudDataDao(AppHelper.getAppContext()).queryByType("online_clound_data", "unlockCourse");
        try {
            return cursor != null && cursor.moveToFirst()
                    && new JSONObject(cursor.getString(cursor.getColumnIndex("content"))).has(courseId);
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
