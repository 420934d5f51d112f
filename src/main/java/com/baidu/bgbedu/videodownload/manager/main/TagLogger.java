/*
 * Thin wrapper over android.util.Log that prints and checks loggability with one stored level and
 * tag.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.util.Log;

class TagLogger {
	private int level;
	private String tag;

	final void printLog(String message) {
		Log.println(level, tag, message);
	}
	
	final boolean isLoggable(){
		return Log.isLoggable(tag, level);
	}	
}
