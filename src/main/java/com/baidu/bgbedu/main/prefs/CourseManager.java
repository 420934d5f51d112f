/*
 * Stores course ids in a private preferences file and asks the server for one chapter's data. The
 * two save methods write separate keys in the same file, and getCourseId reads one of them back.
 * Every preferences method is static and synchronized, so they take the class lock one at a time.
 * requestStatus runs apart from that stored state: it builds a request, and the answer goes to the
 * caller's callback.
 */
package com.baidu.bgbedu.main.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.baidu.bgbedu.config.url.AppConfig;
import com.baidu.bgbedu.http.HttpCallback;
import com.baidu.bgbedu.net.HttpExecutor;
import com.baidu.bgbedu.net.HttpRequest;
import com.baidu.bgbedu.utils.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class CourseManager {
    /**
     * Name of the preferences file shared by all three static methods; changing it makes
     * previously saved ids unreachable.
     */
    public static final String SAVE_FILE = "course_manager_file";
    public static final String KEY_SAVE_COURSEID = "key_save_courseId";
    /**
     * Key written by saveShuatiCourseId, kept separate from KEY_SAVE_COURSEID so the two ids never
     * overwrite each other.
     */
    public static final String SHUATI_COURSE = "key_shuati_courseId";

    public static synchronized void saveCourseId(String courseId){
        Context cont = AppHelper.getAppContext();
        // A null or empty id, or no application context, skips the write, so the previously stored
        // id survives.
        if(cont != null && courseId != null && !TextUtils.isEmpty(courseId)){
            SharedPreferences sp = cont.getSharedPreferences(SAVE_FILE, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_SAVE_COURSEID,courseId);
            // commit writes to disk before returning, so a getCourseId call right after sees the
            // new value.
            editor.commit();
        }
    }

    public static synchronized String getCourseId(){
        Context cont = AppHelper.getAppContext();
        if(cont != null){
            SharedPreferences sp = cont.getSharedPreferences(SAVE_FILE, Context.MODE_PRIVATE);
            // Returns "" both when nothing was saved and when there is no context, so callers
            // cannot tell the two cases apart.
            return sp.getString(KEY_SAVE_COURSEID,"");
        }else{
            return "";
        }
    }

    public static synchronized void saveShuatiCourseId(String courseId){
        Context cont = AppHelper.getAppContext();
        if(cont != null && courseId != null && !TextUtils.isEmpty(courseId)){
            SharedPreferences sp = cont.getSharedPreferences(SAVE_FILE, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(SHUATI_COURSE, courseId);
            editor.commit();
        }
    }

    /**
     * Asks the server for a chapter's sections and knowledge points; the callback hears the answer.
     */
    public void requestStatus(String chapterId, HttpCallback callback) {
        HttpRequest request = new HttpRequest(AppConfig.getChapterUrl(), "", 0);
        Map<String, String> params = new HashMap<String, String>();
        // The chapter id travels as the "id" request parameter.
        params.put("id", chapterId);
        request.setParams(params);
        request.setCallback(callback);
        new HttpExecutor(request).execute();
    }
}
