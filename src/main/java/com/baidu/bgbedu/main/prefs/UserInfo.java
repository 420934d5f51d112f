/*
 * Holds one account's profile as public mutable fields and turns it into a JSON string. The
 * constructor calls reset, so a new object starts with empty strings, score "0", false flags and
 * zero VIP days. UserPrefs.saveUserInfo and loadUserInfo copy these fields to and from
 * preferences. toJson mixes the fields with two values read at call time: the current SAPI
 * session's bduss and the device CUID.
 */
package com.baidu.bgbedu.main.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfo implements Serializable {
	
	public String userId;
	public String username;
	public String bduss;
	public String lastSignTs;
	public String vipExpireTs;
	
	public String smallAvatarUrl;
	public String score;
	public String signDays;
	
	public boolean isVip;
	
	public int remainVipDays;
	public boolean userIsSigned;
	public String bigAvatarUrl;

	public String code;
	public String mobile;
	public String appRecord;
	public String email;
	public String reserved;
	
	/**
	 * Delegates to reset so a fresh instance and a reset one hold identical defaults.
	 */
	public UserInfo () {
		reset();
	}
	
	/**
	 * context must be non-null because getApplicationContext is called on it; the result is "" if
	 * building the JSON throws.
	 */
	public String toJson(Context context) {
		String ret = "";
		// The bduss put in the JSON comes from the live session, not from this object's bduss
		// field; with no session it is "".
		SapiAccount account = SapiAccountManager.getInstance().getSession();
		String bduss = "";
		if (account != null) {
			bduss = account.bduss;
		}
		
		try {
			JSONObject json = new JSONObject();
			// The user id is sent under the key "accountInfo".
			json.put("accountInfo", userId);
			json.put("vip_expire_ts", vipExpireTs);
			json.put("code", code);
			json.put("score", score);
			json.put("mobile", mobile);
			json.put("email", email);
			json.put("sign_days", signDays);
			json.put("last_sign_ts", lastSignTs);
			json.put("is_vip", isVip);
			json.put("remain_vip_days", remainVipDays);
			json.put("big_avartar_url", bigAvatarUrl);
			json.put("small_avartar_url", smallAvatarUrl);
			json.put("apprecord", appRecord);
			json.put("username", username);
			json.put("bduss", bduss);
			json.put("user_is_signed",  this.userIsSigned);
			// The device id is looked up anew on every call rather than stored in a field.
			json.put("deviceID", CommonParam.getCUID(context.getApplicationContext()));
			
			ret = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Every string field returns to "" except score, which becomes "0", so a reset user shows a
	 * score of zero.
	 */
	public void reset() {
		userId = "";
		username = "";
		bduss = "";
		vipExpireTs = "";
		code = "";
		score = "0";
		
		mobile = "";
		email = "";
		signDays = "";
		lastSignTs = "";
		reserved = "";
		isVip = false;
		remainVipDays = 0;
		bigAvatarUrl = "";
		smallAvatarUrl = "";
		appRecord = "";
		userIsSigned = false;
	}
	
	/**
	 * True for both null and "", and UserPrefs.saveUserInfo uses it to refuse saving an object
	 * with no user id.
	 */
	public boolean isUserIdEmpty() {
		return TextUtils.isEmpty(userId);
	}

	@Override
	public String toString() {
		// Includes the bduss field, so log output of this string carries the stored bduss value.
		return "BgbUserInfo [userid=" + userId + ", username=" + username
				 + ", bduss=" + bduss + ", lastSignTs=" + lastSignTs + ", vipExpireTs="
				+ vipExpireTs + ", portraitUrl=" + smallAvatarUrl + ", score=" + score + ", signNum=" + signDays
				+ ", isVip=" + isVip + ", remainvipDays=" + remainVipDays + ", code=" + code
				+", mobile=" + mobile + ", appRecord=" + appRecord + ", email=" + email + "]";
	}

}
