/*
 * Serializable value holding the current course id, plan id and ShuaTi course id as strings that
 * default to empty; BgbCourseManager fills and persists it.
 */
package com.baidu.bgbedu.main.bean;

import java.io.Serializable;

public class BgbCourseInfo  implements Serializable{

	public String mCourseId;
	public String mPlanId;
	public String mShuaTiCourseId;
	public BgbCourseInfo(){
		initData();
	}
	public void initData(){
		mCourseId = "";
		mPlanId = "";
		mShuaTiCourseId = "";
	}
	private static final long serialVersionUID = 1L;
	@Override
	public String toString() {
		return "BgbCourseInfo [mCourseId=" + mCourseId + ",mPlanId=" + mPlanId + ", mShuaTiCourseId=" + mShuaTiCourseId + "]";
	}
	
}
