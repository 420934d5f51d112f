/*
 * Persists the user's current course selection in a private SharedPreferences file and reads it
 * back, falling back to empty strings when the app context is not yet available. Course id, plan
 * id and ShuaTi course id are separate keys that can be written together through a BgbCourseInfo
 * or one at a time, while a separate raw JSON course description backs getCourseName and
 * getCourseGroupId. Every method that touches the file is synchronized on the class, and each
 * write uses commit, so the value is on disk before the method returns.
 */
package com.baidu.bgbedu.main.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.bgbedu.utils.AppHelper;

import org.json.JSONObject;

public class BgbCourseManager {
	
	public static final String SP_COURSE_FILE = "course_manager_file";
	public static final String KEY_CURRENT_COURSEID = "key_save_courseId";
	public static final String KEY_SHUATI_COURSEID = "key_shuati_courseId";
	public static final String KEY_CURRENT_PLANID = "key_save_planId";
	public static final String KEY_CURRENT_COURSEINFO="key_save_courseInfo";

	/**
	 * Starts from a default BgbCourseInfo so that, without a context, the caller still gets an
	 * object with empty ids rather than null.
	 */
	public static synchronized BgbCourseInfo getCouserInfo(){
		BgbCourseInfo couserInfo = new BgbCourseInfo();
		if (AppHelper.getAppContext() != null) {
			SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_COURSE_FILE, Context.MODE_PRIVATE);
			couserInfo.mCourseId=sp.getString(KEY_CURRENT_COURSEID, "");
			couserInfo.mPlanId=sp.getString(KEY_CURRENT_PLANID, "");
			couserInfo.mShuaTiCourseId=sp.getString(KEY_SHUATI_COURSEID, "");
		}
		return couserInfo;
	}
	
	/**
	 * Unlike the single-value savers, this writes all three keys in one commit even when a field
	 * is empty, so it can clear stored ids; the raw course JSON key is left untouched. A null
	 * argument or a missing context makes it a no-op.
	 */
	public static synchronized void setCouserInfo(BgbCourseInfo couresInfo){
		if (AppHelper.getAppContext() != null && couresInfo != null) {
			SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_COURSE_FILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(KEY_CURRENT_COURSEID, couresInfo.mCourseId);
			editor.putString(KEY_CURRENT_PLANID,couresInfo.mPlanId);
			editor.putString(KEY_SHUATI_COURSEID, couresInfo.mShuaTiCourseId);
			editor.commit();
		}
	}

// ----- 以下为具体的单个数据的存储和获取-----//
	
	public static synchronized void saveCurrentCourseId(String courseId){
		// Null or empty ids are ignored, so this method can never clear a stored course id.
		if (AppHelper.getAppContext() != null && courseId != null && !TextUtils.isEmpty(courseId)) {
			SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_COURSE_FILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(KEY_CURRENT_COURSEID, courseId);
			editor.commit();
		}
	}
	
	/*
	 * 获取courseid
	 */
	public static synchronized String getCourseId(){
		String courseId = "";
		if (AppHelper.getAppContext() != null) {
			SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_COURSE_FILE, Context.MODE_PRIVATE);
			courseId =sp.getString(KEY_CURRENT_COURSEID, "");
		}
		return courseId;
	}
	/*
	 * 保存courseInfo
	 */
	public static synchronized void saveCurrentCourseInfo(String courseInfo){
		if (AppHelper.getAppContext() != null && courseInfo != null && !TextUtils.isEmpty(courseInfo)) {
			SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_COURSE_FILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(KEY_CURRENT_COURSEINFO, courseInfo);
			editor.commit();
		}
	}
	/*
	 * 获取courseInfo
	 */
	public static synchronized String getCourseInfo(){
		String courseInfo = "";
		if (AppHelper.getAppContext() != null) {
			SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_COURSE_FILE, Context.MODE_PRIVATE);
			courseInfo =sp.getString(KEY_CURRENT_COURSEINFO, "");
		}
		return courseInfo;
	}
	public static String getCourseName(){
		String name="";
		String courseInfo="";
		courseInfo=getCourseInfo();
		try {
			// When no course JSON has been saved, getCourseInfo returns "" and the JSONObject
			// constructor throws; the catch then leaves name as "". A stored object without a name
			// key also yields "".
			JSONObject jsonObject=new JSONObject(courseInfo);
			name=jsonObject.optString("name", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
	public static String getCourseGroupId(){
		String courseGroupId="";
		String courseInfo="";
		courseInfo=getCourseInfo();
		try {
			JSONObject jsonObject=new JSONObject(courseInfo);
			// The group id is read from the parent_id field of the stored course JSON, with the
			// same "" fallback as getCourseName.
			courseGroupId=jsonObject.optString("parent_id", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return courseGroupId;
	}
	public static synchronized void saveShuaTiCourseId(String shuatiCourseId){
		if (AppHelper.getAppContext() != null && shuatiCourseId != null && !TextUtils.isEmpty(shuatiCourseId)) {
			SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_COURSE_FILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(KEY_SHUATI_COURSEID, shuatiCourseId);
			editor.commit();
		}
	}
	
	public static synchronized String getShuaTiCourseId(){
		String courseId = "";
		if (AppHelper.getAppContext() != null) {
			SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_COURSE_FILE, Context.MODE_PRIVATE);
			courseId =sp.getString(KEY_SHUATI_COURSEID, "");
		}
		return courseId;
	}
	
}
