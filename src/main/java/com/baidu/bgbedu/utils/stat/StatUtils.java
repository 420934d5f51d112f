/*
 * Thin wrappers around the mobstat StatService. Page resume and pause are passed the activity,
 * while events are reported against the application context from AppHelper with a count of 1.
 */
package com.baidu.bgbedu.utils.stat;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.mobstat.StatService;

/**
 *
 * 百度统计代码工具类
 *
 */
public class StatUtils {
	
	/**
	 * 页面唤醒统计
	 *
	 */
	public static void resumePage(Activity activity) {
		StatService.onResume(activity);
	}

	/**
	 * 暂停当前页面统计
	 *
	 */
	public static void pausePage(Activity activity) {
		StatService.onPause(activity);
	}

	/**
	 * 事件打点统计
	 *
	 * @param eventId
	 *            String
	 * 
	 */
	public static void logEvent(String eventId) {
		// A null or empty id is dropped without notice, and the id itself is sent as the label.
		if (!TextUtils.isEmpty(eventId)) {
			StatService.onEvent(AppHelper.getAppContext(), eventId,
					eventId, 1);
		}
	}

	/**
	 *
	 * 事件打点统计
	 * 
	 * @param eventId
	 *            String
	 * @param label
	 *            String
	 * 
	 */
	public static void logEventWithLabel(String eventId, String label) {
		if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(label)) {
			StatService.onEvent(AppHelper.getAppContext(), eventId, label,
					1);
		}
	}

}
