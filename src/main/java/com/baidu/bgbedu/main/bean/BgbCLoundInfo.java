/*
 * Holds one signed-in user's cloud account profile as public fields and turns it into a JSON
 * string for other code. The constructor calls init, which gives every field a non-null default,
 * so callers can read or serialize fields without null checks; init can also be called again to
 * reset a reused instance. isEmpty treats the profile as absent whenever userId is blank.
 * getJsonStr mixes these fields with live values read from the account session, the user manager
 * and the device id helper.
 */
package com.baidu.bgbedu.main.bean;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.sapi2.SapiAccountManager;

import java.io.Serializable;

import org.json.JSONObject;

public class BgbCLoundInfo implements Serializable{
	
    private static final long serialVersionUID = 1L;
	public String userId;
	public String userName;
	public String bduss;
	public int groupId;
	public String vipExpireTs;
	public String code;
	public String score;
	public String mobile;
	public String email;
	public String signDays;
	public String lastSignTs;
	public String status;
	public boolean isVip;
	public int remainvipDays;
	public String bigAvartarUrl;
	public String smallAvartarurl;
	public String appRecord;
	public boolean isSigned;
	public boolean hasPortrait;
	public BgbCLoundInfo(){
		init();
	}
	public void init(){
		userId="";
		userName="";
		bduss="";
		vipExpireTs="";
		code="";
		// score defaults to "0" while the other strings default to "", so a fresh profile reads as
		// zero points rather than blank.
		score = "0";
		mobile = "";
		email = "";
		signDays = "";
		lastSignTs = "";
		status = "";
		isVip = false;
		remainvipDays = 0;
		bigAvartarUrl = "";
		smallAvartarurl = "";
		appRecord = "";
		isSigned = false;
		groupId = 0;
		hasPortrait = false;
	}
	public boolean isEmpty(){
		// True for both a null and an empty userId, which covers a fresh or init-reset object.
		return TextUtils.isEmpty(userId);
	}
	@Override
	public String toString() {
		return "BgbCLoundInfo{" +
				"userId='" + userId + '\'' +
				", userName='" + userName + '\'' +
				", bduss='" + "" + '\'' +// bduss is left out
				", vipExpireTs='" + vipExpireTs + '\'' +
				", code='" + code + '\'' +
				", score='" + score + '\'' +
				", mobile='" + mobile + '\'' +
				", email='" + email + '\'' +
				", signDays='" + signDays + '\'' +
				", lastSignTs='" + lastSignTs + '\'' +
				", status='" + status + '\'' +
				", isVip=" + isVip +
				", remainvipDays=" + remainvipDays +
				", bigAvartarUrl='" + bigAvartarUrl + '\'' +
				", smallAvartarurl='" + smallAvartarurl + '\'' +
				", appRecord='" + appRecord + '\'' +
				", isSigned=" + isSigned +
				", groupId=" + groupId +
                "',hasPortrait="+hasPortrait +
				'}';
	}
	/**
	 * Builds the JSON object field by field and returns its text; if any put or helper call
	 * throws, the exception is printed and "" is returned, so callers must treat an empty string
	 * as failure. context is used only to reach the application context for the device id.
	 */
	public String getJsonStr(Context context){
		String jsonStr = "";
		// The bduss key carries only a logged-in marker, "1" when the current session has a
		// non-empty bduss and "" otherwise, never the token itself.
		String isLogin = TextUtils.isEmpty(SapiAccountManager.getInstance().getSession().bduss)?"":"1";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accountInfo", userId);
			jsonObject.put("vip_expire_ts", vipExpireTs);
			jsonObject.put("code", code);
			jsonObject.put("score", score);
			jsonObject.put("mobile", mobile);
			jsonObject.put("email", email);
			jsonObject.put("sign_days", signDays);
			// signDays is written under both sign_days and sign_num, so the two keys always hold
			// the same value.
			jsonObject.put("sign_num", signDays);
			jsonObject.put("last_sign_ts", lastSignTs);
			jsonObject.put("is_vip", isVip);
			jsonObject.put("remain_vip_days", remainvipDays);
			jsonObject.put("big_avartar_url", bigAvartarUrl);
			jsonObject.put("small_avartar_url", smallAvartarurl);
			jsonObject.put("apprecord", appRecord);
			// username and hasPortrait come from AppHelper and BgbUserManager rather than this
			// object's userName and hasPortrait fields, so they reflect the current global state.
			jsonObject.put("username", AppHelper.getUserName());
			jsonObject.put("bduss", isLogin);//是否登录过
			jsonObject.put("user_is_signed", isSigned);
			jsonObject.put("group_id", groupId);
			jsonObject.put("hasPortrait", BgbUserManager.hasPortrait());
			jsonObject.put("deviceID", CommonParam.getCUID(context.getApplicationContext()));
			jsonStr = jsonObject.toString();
		} catch ( Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

}
