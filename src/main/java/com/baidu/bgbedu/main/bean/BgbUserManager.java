/*
 * Keeps the signed-in user's profile, VIP state, sign-in streak and red-dot badge flags in one
 * private SharedPreferences file, and turns a server JSON reply into those stored values. Every
 * method is static and synchronized on the class, so callers on different threads take turns, and
 * every write uses its own editor and ends in a blocking commit. Data comes in as a JSON array
 * string, a BgbCLoundInfo, a BgbUserInfo or one field at a time, and goes out again as one of the
 * two bean types or a single value. Nothing is read or written until AppHelper holds an
 * application context; before that, getters return empty values or a fresh bean and setters do
 * nothing, except hasNewThing, which uses the context directly.
 */
package com.baidu.bgbedu.main.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.sapi.SapiSessionHelper;
import com.baidu.commonx.util.NumberUtil;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and constant keys; all state lives in the preference file, so there is
 * no instance to create or share.
 */
public final class BgbUserManager {
	/**
	 * Public, unlike the other keys, so code outside the class can name the signed-today flag by
	 * the same stored name; it is read by getUserInfo and getCloundInfo and written by both bulk
	 * savers and saveUserIsSigned.
	 */
	public static final String KEY_IS_SIGN = "user_is_signed";
	
	/**
	 * Every method opens this same file in MODE_PRIVATE, so all values share one store; renaming
	 * it would make every getter fall back to its default.
	 */
	private static final String SP_FILE = "userinfo_file";
	
	/**
	 * The string values below are the names stored on disk: changing one leaves data saved under
	 * the old name behind, and the matching getter then returns its default.
	 */
	private static final String KEY_USERID = "userid";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_VIP_EXPIRE_TS = "vip_expire_ts";
	private static final String KEY_FRIEND_CODE = "friend_code";
	private static final String KEY_SCORE = "score";
	private static final String KEY_MOBILE = "confirm_mobile";
	private static final String KEY_EMAIL = "confirm_emial";
	private static final String KEY_SIGN_NUM = "sign_num";
	private static final String KEY_LAST_SIGN_DAY = "last_sign_time";
	private static final String KEY_RECORDDEVICE = "app_record_device";
	private static final String KEY_SMALL_PORTRAIT_URL = "small_portrait_url";
	private static final String KEY_BIG_PORTRAIT_URL = "big_portrait_url";
	private static final String KEY_BDUSS = "user_bduss";
	private static final String KEY_REMAINVIP_DAY = "vip_remain_day";
	private static final String KEY_ISVIP = "user_is_vip";
	private static final String KEY_HAS_PORTRAIT = "hasPortrait";
	private static final String KEY_GROUP_ID = "group_id";

	/**
	 * Badge flags: each is written by its saveUser...RedDot method and by
	 * saveUserInfo(BgbUserInfo), and read by getUserInfo and hasNewThing with the same defaults in
	 * both places.
	 */
	private static final String KEY_OFFLINE_RD = "offline_red_dot";
	private static final String KEY_TASK_RD = "task_red_dot";
	private static final String KEY_VIP_RD = "vip_red_dot";
	private static final String KEY_FEED_BACK = "feed_back_red_dot";
	private static final String KEY_SETTING_RD = "setting_red_dot";
	/**
	 * Read with a default of true in getUserInfo, so the invitation entry counts as shown until
	 * saveUserIsShowInvitation or saveUserInfo(BgbUserInfo) stores false.
	 */
	private static final String KEY_SHOW_INVITATION = "is_view_show_invitation";	

	/**
	 * Builds a BgbUserInfo from stored values. Without a context the bean is returned just as its
	 * constructor left it, with no field read from storage.
	 */
	public static synchronized BgbUserInfo getUserInfo() {
		BgbUserInfo user = new BgbUserInfo();
		if (AppHelper.getAppContext() != null) {
			SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			user.userid = sp.getString(KEY_USERID, "");
			
			// The account SDK's display name is only a fallback: sp.getString returns it just when
			// no username key exists, so a saved name, even an empty one, wins over the session
			// name. After clearUserInfo() removes the name, a logged-in session supplies it again.
			String username = "";
			if(SapiAccountManager.getInstance().isLogin()) {
				username = SapiAccountManager.getInstance().getSession().displayname;
			} else {
				username = "";
			}
			user.username = sp.getString(KEY_USERNAME, username);
			
			// Only the big portrait URL is exposed here, as portraitUrl; the small one is not
			// read.
			user.portraitUrl = sp.getString(KEY_BIG_PORTRAIT_URL, "");
			user.score = sp.getString(KEY_SCORE, "0");
			user.signNum = sp.getString(KEY_SIGN_NUM, "0");
			user.offlineRedDot = sp.getBoolean(KEY_OFFLINE_RD, false);
			user.taskRedDot = sp.getBoolean(KEY_TASK_RD, false);
			// Defaults to true, matching hasNewThing, so a fresh install shows the VIP dot in both
			// places.
			user.vipRedDot = sp.getBoolean(KEY_VIP_RD, true);
			user.feedbackRedDot = sp.getBoolean(KEY_FEED_BACK, false);
			user.settingRedDot = sp.getBoolean(KEY_SETTING_RD, false);
			user.isSigned = sp.getBoolean(KEY_IS_SIGN, false);
			user.showInvitation = sp.getBoolean(KEY_SHOW_INVITATION, true);
			user.code = sp.getString(KEY_FRIEND_CODE, "");
			// vipDays and userIsVip come from values that only the BgbCLoundInfo savers and the
			// single-field setters write; saveUserInfo(BgbUserInfo) does not store them.
			user.vipDays = sp.getInt(KEY_REMAINVIP_DAY, 0);
			user.userIsVip = sp.getBoolean(KEY_ISVIP, false);  // 默认值设置成非会员
		}
		
		return user;
	}
	
	/**
	 * Writes a BgbUserInfo only when a context exists, the bean is non-null and its own isEmpty
	 * check is false; otherwise nothing is stored. Only id, name, score, sign count, the badge
	 * flags, the signed flag and the invitation flag are written, so portrait, friend code, VIP
	 * days and VIP flag keep whatever was stored before.
	 */
	public static synchronized void saveUserInfo(BgbUserInfo user) {
		if (AppHelper.getAppContext() != null && user != null
				&& !user.isEmpty()) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			
			editor.putString(KEY_USERID, user.userid);
			editor.putString(KEY_USERNAME, user.username);
			editor.putString(KEY_SCORE, user.score);
			editor.putString(KEY_SIGN_NUM, user.signNum);
			
			editor.putBoolean(KEY_OFFLINE_RD, user.offlineRedDot);
			editor.putBoolean(KEY_TASK_RD, user.taskRedDot);
			editor.putBoolean(KEY_VIP_RD, user.vipRedDot);
			editor.putBoolean(KEY_FEED_BACK, user.feedbackRedDot);
			editor.putBoolean(KEY_SETTING_RD, user.settingRedDot);
			editor.putBoolean(KEY_IS_SIGN, user.isSigned);
			
			editor.putBoolean(KEY_SHOW_INVITATION, user.showInvitation);

			// commit blocks until the values are written; its boolean result is not checked.
			editor.commit();
		}
	}

	/**
	 * Parses a server reply shaped as a JSON array, passes only its first object on, and returns
	 * that object's update_ts. For example "[]" stores nothing and returns ""; [{"score":"12"}]
	 * hands the BgbCLoundInfo saver score "12" with every other field at its opt default and
	 * returns "0"; unparseable text is caught and returns "".
	 */
	public static synchronized String saveUserInfo(String usrInfo) {
		String update_ts = "";
		try {
			JSONArray array = new JSONArray(usrInfo);
			if (array.length() > 0) {
				JSONObject object = array.getJSONObject(0);
				BgbCLoundInfo columnInfo = new BgbCLoundInfo();
				
				// The user id comes from the current SAPI session, not from the JSON, so the
				// stored id follows whoever is signed in when the reply is parsed.
				String uk = SapiSessionHelper.getInstance().getUserId();
				columnInfo.userId = uk;
				columnInfo.userName = object.optString("username", "");
				columnInfo.vipExpireTs = object.optString("vip_expire_ts", "");
				columnInfo.code = object.optString("code", "");
				// The opt defaults follow one pattern: count-like strings fall back to "0", other
				// text to "", flags to false and ints to 0.
				columnInfo.score = object.optString("score", "0");
				columnInfo.mobile = object.optString("mobile", "");
				columnInfo.email = object.optString("email", "");
				columnInfo.signDays = object.optString("sign_days", "0");
				columnInfo.lastSignTs = object.optString("last_sign_ts", "");
				columnInfo.isVip = object.optBoolean("is_vip", false);
				columnInfo.remainvipDays = object.optInt("remain_vip_days", 0);
				columnInfo.appRecord = object.optString("apprecord", "");
				columnInfo.bigAvartarUrl = object.optString("big_avartar_url", "");
				columnInfo.isSigned = object.optBoolean("today_sign", false);
				columnInfo.groupId = object.optInt("group_id", 0);
				
				// update_ts is assigned before the nested save, so if that save throws, the
				// exception is caught below and this timestamp is still returned.
				update_ts = object.optString("update_ts", "0");
				
				// Calls the BgbCLoundInfo overload while already holding the class lock; Java
				// monitors are reentrant, so this cannot deadlock. smallAvartarurl is never filled
				// from the JSON, so the small portrait key receives whatever a new BgbCLoundInfo
				// holds.
				saveUserInfo(columnInfo);
			}
		} catch (Exception e) {
			// Any exception, including JSONException for malformed text, only prints a stack
			// trace; stored data stays as it was unless the failure came after the nested commit.
			e.printStackTrace();
		}
		return update_ts;
	}
	
	/**
	 * Writes every profile key from a BgbCLoundInfo in one commit, only when a context exists, the
	 * bean is non-null and its isEmpty check is false. Unlike clearUserInfo(BgbCLoundInfo) it does
	 * not touch the has-portrait flag.
	 */
	public static synchronized void saveUserInfo(BgbCLoundInfo columnInfo) {
		if (AppHelper.getAppContext() != null && columnInfo != null
				&& !columnInfo.isEmpty()) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putString(KEY_USERID, columnInfo.userId);
			editor.putString(KEY_USERNAME, columnInfo.userName);
			editor.putString(KEY_VIP_EXPIRE_TS, columnInfo.vipExpireTs);
			editor.putString(KEY_FRIEND_CODE, columnInfo.code);
			editor.putString(KEY_SCORE, columnInfo.score);
			editor.putString(KEY_MOBILE, columnInfo.mobile);
			editor.putString(KEY_EMAIL, columnInfo.email);
			editor.putString(KEY_SIGN_NUM, columnInfo.signDays);
			editor.putString(KEY_LAST_SIGN_DAY, columnInfo.lastSignTs);
			editor.putString(KEY_RECORDDEVICE, columnInfo.appRecord);
			editor.putString(KEY_BIG_PORTRAIT_URL, columnInfo.bigAvartarUrl);
			editor.putString(KEY_SMALL_PORTRAIT_URL, columnInfo.smallAvartarurl);
			// The bduss entry is set to an empty string on every bulk save, whatever the bean
			// holds.
			editor.putString(KEY_BDUSS, "");
			editor.putInt(KEY_REMAINVIP_DAY, columnInfo.remainvipDays);
			editor.putBoolean(KEY_ISVIP, columnInfo.isVip);
			editor.putBoolean(KEY_IS_SIGN, columnInfo.isSigned);
			editor.putInt(KEY_GROUP_ID, columnInfo.groupId);
			
			editor.commit();
		}
	}

	// 清除用户信息时
	public static synchronized void clearUserInfo(BgbCLoundInfo columnInfo) {
		// Same writes as the BgbCLoundInfo saver but with no isEmpty check, so an empty bean is
		// written too and overwrites each key with its values; it also stores hasPortrait. Passing
		// a freshly constructed bean therefore resets these keys to that bean's defaults.
		if (AppHelper.getAppContext() != null && columnInfo != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putString(KEY_USERID, columnInfo.userId);
			editor.putString(KEY_USERNAME, columnInfo.userName);
			editor.putString(KEY_VIP_EXPIRE_TS, columnInfo.vipExpireTs);
			editor.putString(KEY_FRIEND_CODE, columnInfo.code);
			editor.putString(KEY_SCORE, columnInfo.score);
			editor.putString(KEY_MOBILE, columnInfo.mobile);
			editor.putString(KEY_EMAIL, columnInfo.email);
			editor.putString(KEY_SIGN_NUM, columnInfo.signDays);
			editor.putString(KEY_LAST_SIGN_DAY, columnInfo.lastSignTs);
			editor.putString(KEY_RECORDDEVICE, columnInfo.appRecord);
			editor.putString(KEY_BIG_PORTRAIT_URL, columnInfo.bigAvartarUrl);
			editor.putString(KEY_SMALL_PORTRAIT_URL, columnInfo.smallAvartarurl);
			editor.putString(KEY_BDUSS, "");
			editor.putInt(KEY_REMAINVIP_DAY, columnInfo.remainvipDays);
			editor.putBoolean(KEY_ISVIP, columnInfo.isVip);
			editor.putBoolean(KEY_IS_SIGN, columnInfo.isSigned);
			editor.putInt(KEY_GROUP_ID, columnInfo.groupId);
			editor.putBoolean(KEY_HAS_PORTRAIT, columnInfo.hasPortrait);
			
			editor.commit();
		}
	}

	// 清除用户信息时
	public static synchronized void clearUserInfo() {
		// Removes only id, name, score and sign count; VIP, contact, portrait, badge, group and
		// invitation values stay in the file.
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.remove(KEY_USERID);
			editor.remove(KEY_USERNAME);
			editor.remove(KEY_SCORE);
			editor.remove(KEY_SIGN_NUM);
			
			editor.commit();
		}
	}

	/**
	 * Needs AppHelper to already hold a context. The VIP dot defaults to true, so this
	 * returns true when nothing has been stored. The non-short-circuit | still reads all five
	 * flags.
	 */
	public static synchronized boolean hasNewThing() {
		SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		// Each default here matches getUserInfo, so the result equals OR-ing the five red-dot
		// fields of the bean getUserInfo would return.
		boolean offline = sp.getBoolean(KEY_OFFLINE_RD, false);
		boolean task = sp.getBoolean(KEY_TASK_RD, false);
		boolean vip = sp.getBoolean(KEY_VIP_RD, true);
		boolean feedback = sp.getBoolean(KEY_FEED_BACK, false);
		boolean setting = sp.getBoolean(KEY_SETTING_RD, false);
		
		return offline | task | vip | feedback | setting;
	}
	
	// UserName
	public static synchronized String getUserName() {
		if (AppHelper.getAppContext() != null) {
			SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			// Returns the stored name only; unlike getUserInfo it has no SAPI display-name
			// fallback, so before any save it returns "".
			String userName = sp.getString(KEY_USERNAME, "");
			return userName;
		}
		return "";
	}
	
	public static synchronized void saveUserName(String userName) {
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putString(KEY_USERNAME, userName);
			editor.commit();
		}
	}

	// Vip expire
	public static synchronized void saveUserVipExpireTs(long vipExpireTs) {
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putLong(KEY_VIP_EXPIRE_TS, vipExpireTs);
			editor.commit();
		}
	}
	
	// portrait
	public static synchronized void saveUserPortraitUrl(String portraitUrl) {
		// Writes the big portrait key, the same one saveBigAvartarurl writes and getUserInfo reads
		// as portraitUrl.
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putString(KEY_BIG_PORTRAIT_URL, portraitUrl);
			editor.commit();
		}
	}
	
	// Score
	public static synchronized void saveUserScore(String userScore) {
		// Writes the same key as saveUserSocre; setAccountInfo sends "score" here.
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putString(KEY_SCORE, userScore);
			editor.commit();
		}
		
	}
	
	// SignNum
	public static synchronized void saveUserSignNum(String userSignNum) {
		// Writes the same key as saveSignDays; both names of the field in setAccountInfo end up
		// here.
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putString(KEY_SIGN_NUM, userSignNum);
			editor.commit();
		}
	}
	
	// red dot offline
	public static synchronized void saveUserOfflineRedDot(boolean redDot) {
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putBoolean(KEY_OFFLINE_RD, redDot);
			editor.commit();
		}
	}
	
	// red dot task
	public static synchronized void saveUserTaskRedDot(boolean redDot) {
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putBoolean(KEY_TASK_RD, redDot);
			editor.commit();
		}
	}
	
	// red dot feedback
	public static synchronized void saveUserFeedbackRedDot(boolean redDot) {
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putBoolean(KEY_FEED_BACK, redDot);
			editor.commit();
		}
	}
	
	// red dot setting
	public static synchronized void saveUserSettingRedDot(boolean redDot) {
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putBoolean(KEY_SETTING_RD, redDot);
			editor.commit();
		}

	}
	
	// red dot vip
	public static synchronized void saveUserVipRedDot(boolean redDot) {
		// Apart from saveUserInfo(BgbUserInfo), this is the only writer of the VIP dot, and since
		// its read default is true, storing false here is what clears it.
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putBoolean(KEY_VIP_RD, redDot);
			editor.commit();
		}
	}
	
	// is signed
	public static synchronized void saveUserIsSigned(boolean isSigned) {
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putBoolean(KEY_IS_SIGN, isSigned);
			editor.commit();
		}
	}
	
	// Invation Code -- 是否显示邀请码入口
	public static synchronized void saveUserIsShowInvitation(boolean isShow) {
		if (AppHelper.getAppContext() != null) {
			SharedPreferences.Editor editor = AppHelper.getAppContext()
					.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
					.edit();
			editor.putBoolean(KEY_SHOW_INVITATION, isShow);
			editor.commit();
		}
	}

	/**
	 * Reads back every key the BgbCLoundInfo savers write. Score and sign days default to "" here,
	 * not "0" as in getUserInfo, so a caller parsing them as numbers gets empty text on a fresh
	 * install; bduss is set to "" instead of being read.
	 */
	public static synchronized BgbCLoundInfo getCloundInfo() {
		BgbCLoundInfo info = new BgbCLoundInfo();
		if (AppHelper.getAppContext() != null) {
			SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			info.userId = sp.getString(KEY_USERID, "");//user id
			info.userName = sp.getString(KEY_USERNAME, "");// user name
			info.score = sp.getString(KEY_SCORE, "");//user score
			info.bduss = "";
			info.vipExpireTs = sp.getString(KEY_VIP_EXPIRE_TS, "");//vip expire time
			info.code = sp.getString(KEY_FRIEND_CODE, "");//user code
			info.mobile = sp.getString(KEY_MOBILE, "");// user mobile
			info.email = sp.getString(KEY_EMAIL, "");//user email
			info.signDays = sp.getString(KEY_SIGN_NUM, "");//user sign number
			info.lastSignTs = sp.getString(KEY_LAST_SIGN_DAY, "");//user last sign day
			info.appRecord = sp.getString(KEY_RECORDDEVICE, "");//record default device
			info.smallAvartarurl = sp.getString(KEY_SMALL_PORTRAIT_URL,"");//user small portrait url
			info.bigAvartarUrl = sp.getString(KEY_BIG_PORTRAIT_URL,"");//user big portrait url
		
			
			info.remainvipDays = sp.getInt(KEY_REMAINVIP_DAY, 0); // vip days
			info.isVip = sp.getBoolean(KEY_ISVIP, false);  // user is Vip or not
			
			info.isSigned = sp.getBoolean(KEY_IS_SIGN, false);
			
			info.groupId = sp.getInt(KEY_GROUP_ID, 0);
			info.hasPortrait = sp.getBoolean(KEY_HAS_PORTRAIT, false);
		}
		
		return info;
	}
	
	// mobile
		public static synchronized void saveUserMobile(String userMobile) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putString(KEY_MOBILE, userMobile);
				editor.commit();
			}
		}
		
		/**
		 * Like the other single-value getters below, this returns "" both when no context is set
		 * and when nothing was stored, so the two cases look the same to the caller.
		 */
		public static synchronized String getUserMobile() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				String userMobile = sp.getString(KEY_MOBILE, "");
				return userMobile;
			}
			return "";
		}
		
		// email
		public static synchronized void saveUserEmail(String userEmail) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putString(KEY_EMAIL, userEmail);
				editor.commit();
			}
		}
		
		public static synchronized String getUserEmail() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				String userEmail = sp.getString(KEY_EMAIL, "");
				return userEmail;
			}
			return "";
		}
		
		// default device 
		public static synchronized void saveDevice(String device) {
			// Same key the bulk savers fill from the reply's apprecord field; setAccountInfo sends
			// "apprecord" here.
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putString(KEY_RECORDDEVICE, device);
				editor.commit();
			}
		}
		
		public static synchronized String getDevice() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				String device = sp.getString(KEY_RECORDDEVICE, "");
				return device;
			}
			return "";
		}
		
		// userid
		public static synchronized void saveUserId(String uid) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putString(KEY_USERID, uid);
				editor.commit();
			}
		}
		
		public static synchronized String getUserId() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				String uid = sp.getString(KEY_USERID, "");
				return uid;
			}
			return "";
		}
		
		// vip
		public static synchronized void saveVipExpireTs(String vipExpireTs) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putString(KEY_VIP_EXPIRE_TS, vipExpireTs);
				editor.commit();
			}
		}
		
		public static synchronized String getVipExpireTs() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				String vipExpireTs = sp.getString(KEY_VIP_EXPIRE_TS, "");
				return vipExpireTs;
			}
			return "";
		}

		// code
		public static synchronized void saveUserCode(String userCode) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putString(KEY_FRIEND_CODE, userCode);
				editor.commit();
			}
		}
		
		public static synchronized String getUserCode() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				String userCode = sp.getString(KEY_FRIEND_CODE, "");
				return userCode;
			}
			return "";
		}

		// sign days
		public static synchronized void saveSignDays(String signDays) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putString(KEY_SIGN_NUM, signDays);
				editor.commit();
			}
		}
		
		public static synchronized String getUserSignDays() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				String signDays = sp.getString(KEY_SIGN_NUM, "");
				return signDays;
			}
			return "";
		}
		
		// last sign time 
		public static synchronized void saveLastSignTime(String signTime) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putString(KEY_LAST_SIGN_DAY, signTime);
				editor.commit();
			}
		}
		
		public static synchronized String getLastSignTime() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				String signTime = sp.getString(KEY_LAST_SIGN_DAY, "");
				return signTime;
			}
			return "";
		}
		
		// small portrait url
		public static synchronized void saveSmallAvartarurl(String smallAvartrUrl) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putString(KEY_SMALL_PORTRAIT_URL, smallAvartrUrl);
				editor.commit();
			}
		}
		
		public static synchronized String getSmallAvartarurl() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				String smallAvartr = sp.getString(KEY_SMALL_PORTRAIT_URL, "");
				return smallAvartr;
			}
			return "";
		}

		// big portrait url
		public static synchronized void saveBigAvartarurl(String bigAvartrUrl) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putString(KEY_BIG_PORTRAIT_URL, bigAvartrUrl);
				editor.commit();
			}
		}
		
		public static synchronized String getBigAvartarurl() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				String bigAvartr = sp.getString(KEY_BIG_PORTRAIT_URL, "");
				return bigAvartr;
			}
			return "";
		}
		
		// score 
		public static synchronized void saveUserSocre(String userSocre) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putString(KEY_SCORE, userSocre);
				editor.commit();
			}
		}
		
		public static synchronized String getUserSocre() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				// A missing key gives "0", while a missing context gives "", so this getter has
				// two different empty results.
				String socre = sp.getString(KEY_SCORE, "0");
				return socre;
			}
			return "";
		}
		
		// remain vip days 
		public static synchronized void saveRemainvipDays(int remainvipDays) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putInt(KEY_REMAINVIP_DAY, remainvipDays);
				editor.commit();
			}
		}
		
		public static synchronized int getRemainvipDays() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				int remainvipDays = sp.getInt(KEY_REMAINVIP_DAY, 0);
				return remainvipDays;
			}
			// 0 without a context cannot be told apart from a stored group-free value of 0.
			return 0;
		}

		// is vip
		public static synchronized void saveIsVip(boolean isVip) {
			// Written on its own; nothing in this class keeps the VIP flag and the remaining VIP
			// days in step.
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putBoolean(KEY_ISVIP, isVip);
				editor.commit();
			}
		}
				
		public static synchronized boolean getIsVip() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				boolean IsVip = sp.getBoolean(KEY_ISVIP, false);
				return IsVip;
			}
			return false;
		}
	
		// has portrait
		public static final synchronized boolean hasPortrait() {
			// Only clearUserInfo(BgbCLoundInfo) and saveHasPortrait write this flag; the bulk
			// saver and the JSON path leave it alone.
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				boolean hasPrt = sp.getBoolean(KEY_HAS_PORTRAIT, false);
				return hasPrt;
			}
			return false;
		}

		public static final synchronized void saveHasPortrait(boolean hasPortrait) {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putBoolean(KEY_HAS_PORTRAIT, hasPortrait);
				editor.commit();
			}
		}
			
		// group id
		public static final synchronized void saveGroupId(int groupId) {
			// setAccountInfo reaches this after turning the text value into an int.
			if (AppHelper.getAppContext() != null) {
				SharedPreferences.Editor editor = AppHelper.getAppContext()
						.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
						.edit();
				editor.putInt(KEY_GROUP_ID, groupId);
				editor.commit();
			}
		}

		public static final synchronized int getGroupId() {
			if (AppHelper.getAppContext() != null) {
				SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(SP_FILE,
						Context.MODE_PRIVATE);
				int groupId = sp.getInt(KEY_GROUP_ID, 0);
				return groupId;
			}
			return 0;
		}

		/**
		 * Sends one server field to its setter by case-insensitive name, so ("Score", "25") lands
		 * in saveUserScore and stores "25". A null or empty key, or a name not listed, stores
		 * nothing; the value is passed on unchecked, and each nested setter takes the class lock
		 * again, which reentrancy allows.
		 */
		public static synchronized void setAccountInfo(String key, String value) {
			if (!TextUtils.isEmpty(key)) {
				if (key.equalsIgnoreCase("mobile")) {
					saveUserMobile(value);
				} else if (key.equalsIgnoreCase("email")) {
					saveUserEmail(value);
				} else if (key.equalsIgnoreCase("sign_days") || key.equalsIgnoreCase("sign_num")) {
					saveUserSignNum(value);
				} else if (key.equalsIgnoreCase("last_sign_ts")) {
					saveLastSignTime(value);
				} else if (key.equalsIgnoreCase("code")) {
					saveUserCode(value);
				} else if (key.equalsIgnoreCase("apprecord")) {
					saveDevice(value);
				} else if (key.equalsIgnoreCase("score")) {
					saveUserScore(value);					
				} else if (key.equalsIgnoreCase("group_id")) {
					// group_id is stored as an int, so the text is converted with NumberUtil
					// before saving.
					int number = NumberUtil.toInteger(value);
					saveGroupId(number);
				}
			}
		}
}
