/*
 * Records the first instance during onCreate, then calls the subclass hook init2, so getInstance
 * is already set when init2 runs.
 */
package com.baidu.bgbedu.base.app;

import android.app.Application;

public abstract class MyApplication extends Application {
	private static MyApplication instance = null;
	@Override
	public void onCreate() {
		super.onCreate();
		if (instance == null){
			instance = this;
		}
		init2();
	}
	
	public static MyApplication getInstance() {
		return instance;
	}

	public abstract void init2();

}
