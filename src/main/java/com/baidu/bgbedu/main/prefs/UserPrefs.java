/*
 * Persists user state in one private preferences file through static synchronized methods that
 * share the class lock. Two object views share the file: UserProfile through
 * saveUserProfile/loadUserProfile and UserInfo through saveUserInfo/loadUserInfo. They overlap on
 * the id, name, score, sign count, signed flag, code, VIP days, VIP flag and portrait URL keys.
 * Single-key setters change one value in place, and updateField routes a key name onto them.
 * Writes use commit and finish before returning; with no application context, writes are skipped
 * and reads return defaults.
 */
package com.baidu.bgbedu.main.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.sapi2.SapiAccountManager;

public final class UserPrefs {

    /**
     * Every method opens this same file, so all keys below live in one namespace and the two
     * object views see each other's writes.
     */
    private static final String FILE_NAME = "userinfo_file";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_USER_NAME = "username";
    private static final String KEY_SIGN_NUM = "sign_num";
    private static final String KEY_SCORE = "score";
    private static final String KEY_CODE = "friend_code";
    private static final String KEY_LOAD_PORTRAIT_URL = "big_portrait_url";

    /**
     * The five red-dot flags are written by saveUserProfile and their own setters, and read
     * together by hasRedDot and loadUserProfile.
     */
    private static final String KEY_OFF_RED_DOT = "offline_red_dot";
    private static final String KEY_TASK_RED_DOT = "task_red_dot";
    private static final String KEY_VIP_RED_DOT = "vip_red_dot";
    private static final String KEY_FEEDBACK_RED_DOT = "feed_back_red_dot";
    private static final String KEY_SETTING_RED_DOT = "setting_red_dot";

    /**
     * Written by both saveUserProfile and saveUserInfo, so whichever saved last decides the stored
     * signed flag.
     */
    private static final String KEY_ISSIGNED = "user_is_signed";
    //是否显示邀请好友按钮
    private static final String KEY_INVITATION = "is_view_show_invitation";
    
	/**
	 * Read into UserProfile.vipDays and UserInfo.remainVipDays; written by saveUserInfo and
	 * saveVipRemainDays but not by saveUserProfile.
	 */
	private static final String KEY_REMAIN_VIP_DAYS = "vip_remain_day";

	private static final String KEY_IS_VIP = "user_is_vip";
	
	private static final String KEY_BDUSS = "user_bduss";
	
	private static final String KEY_VIP_EXPIRE_TS = "vip_expire_ts";
	private static final String KEY_CONFIRM_MOBILE = "confirm_mobile";
	private static final String KEY_CONFIRM_EMAIL = "confirm_emial";
	private static final String KEY_APP_RECORD = "app_record_device";
	private static final String KEY_SMALL_AVATAR = "small_portrait_url";
	private static final String KEY_LAST_SIGN_TIME = "last_sign_time";

    /**
     * Saves the profile unless its user id is empty.
     * 
     * @param userInfo
     */
    public synchronized static void saveUserProfile(UserProfile userInfo) {
    	// Writes no portrait URL, code, VIP days or VIP flag, so those keys keep whatever
    	// saveUserInfo or the setters stored, even though loadUserProfile reads them.
    	Context cont = AppHelper.getAppContext();
        if (cont != null && userInfo != null && !userInfo.isUserIdEmpty()) {
            SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_USER_ID, userInfo.userId);
            editor.putString(KEY_USER_NAME, userInfo.username);
            editor.putString(KEY_SCORE, userInfo.score);
            editor.putString(KEY_SIGN_NUM, userInfo.signNum);
            editor.putBoolean(KEY_OFF_RED_DOT, userInfo.offlineRedDot);
            editor.putBoolean(KEY_TASK_RED_DOT, userInfo.taskRedDot);
            editor.putBoolean(KEY_VIP_RED_DOT, userInfo.vipRedDot);
            editor.putBoolean(KEY_FEEDBACK_RED_DOT, userInfo.feedBackRedDot);
            editor.putBoolean(KEY_SETTING_RED_DOT, userInfo.settingRedDot);
            editor.putBoolean(KEY_ISSIGNED, userInfo.isSigned);
            editor.putBoolean(KEY_INVITATION, userInfo.showInvitation);
            // All puts on this editor land together in one commit, so a reader never sees half of
            // a profile.
            editor.commit();
        }
    }
    
    /**
     * Builds a new object on every call; each missing key falls back to the default given in its
     * get call.
     */
    public synchronized static UserProfile loadUserProfile(){
    	UserProfile userInfo = new UserProfile();
    	Context cont = AppHelper.getAppContext();
    	
    	if(cont != null){
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    		userInfo.userId = sp.getString(KEY_USER_ID, "");
    		// The fallback name is evaluated on every call, even when the key exists: the SAPI
    		// session's display name if logged in, otherwise "".
    		userInfo.username = sp.getString(KEY_USER_NAME,
    			SapiAccountManager.getInstance().isLogin() ? SapiAccountManager.getInstance().getSession().displayname : "");
    		userInfo.portraitUrl = sp.getString(KEY_LOAD_PORTRAIT_URL, "");
    		userInfo.score = sp.getString(KEY_SCORE, "0");
    		userInfo.signNum = sp.getString(KEY_SIGN_NUM, "0");
    		userInfo.offlineRedDot = sp.getBoolean(KEY_OFF_RED_DOT, false);
    		userInfo.taskRedDot = sp.getBoolean(KEY_TASK_RED_DOT, false);
    		// Defaults to true, so before any save the VIP dot shows, matching hasRedDot.
    		userInfo.vipRedDot = sp.getBoolean(KEY_VIP_RED_DOT, true);
    		userInfo.feedBackRedDot = sp.getBoolean(KEY_FEEDBACK_RED_DOT, false);
    		userInfo.settingRedDot = sp.getBoolean(KEY_SETTING_RED_DOT, false);
    		userInfo.isSigned = sp.getBoolean(KEY_ISSIGNED, false);
    		// Defaults to true, so the invitation flag reads as on until something stores false.
    		userInfo.showInvitation = sp.getBoolean(KEY_INVITATION, true);
    		// saveUserProfile never writes this key; it comes from saveUserInfo or
    		// updateField("code").
    		userInfo.code = sp.getString(KEY_CODE, "");
    		userInfo.vipDays = sp.getInt(KEY_REMAIN_VIP_DAYS, 0);
    		userInfo.userIsVip = sp.getBoolean(KEY_IS_VIP, false);
    	}
    	// Without a context, the returned object keeps Java field defaults: null strings, false
    	// flags and zero days, since UserProfile sets none itself.
    	return userInfo;
    }

    /**
     * Stores score as given; a null score removes the key under the SharedPreferences contract,
     * and later reads fall back to their defaults.
     */
    public synchronized static void saveScore(String score) {
    	Context cont = AppHelper.getAppContext();
    	
        if(cont != null){
            SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_SCORE,score);
            editor.commit();
        }
    }

    /**
     * Each red-dot setter changes only its own flag; hasRedDot combines all five.
     */
    public synchronized static void saveFeedBackRedDot(boolean b) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putBoolean(KEY_FEEDBACK_RED_DOT,b);
            editor.commit();
    	}
    }

    public synchronized static void saveTaskRedDot(boolean b) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putBoolean(KEY_TASK_RED_DOT,b);
            editor.commit();
    	}
    }

    public synchronized static void saveVipRedDot(boolean b) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putBoolean(KEY_VIP_RED_DOT,b);
            editor.commit();
    	}
    }

    public synchronized static void saveOfflineRedDot(boolean b) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putBoolean(KEY_OFF_RED_DOT,b);
            editor.commit();
    	}
    }

    public synchronized static void saveSettingRedDot(boolean b) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putBoolean(KEY_SETTING_RED_DOT,b);
            editor.commit();
    	}
    }

    public synchronized static void saveShowInvitation(boolean b) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putBoolean(KEY_INVITATION,b);
            editor.commit();
    	}
    }

    /**
     * ORs the five flags, so one true flag is enough. The VIP flag defaults to true: with an empty
     * file the result is true until saveVipRedDot(false) is stored.
     */
    public synchronized static boolean hasRedDot() {
    	Context cont = AppHelper.getAppContext();
    	boolean result = false;
		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		result |= sp.getBoolean(KEY_OFF_RED_DOT, false) ;
		result |= sp.getBoolean(KEY_TASK_RED_DOT, false);
		result |= sp.getBoolean(KEY_VIP_RED_DOT, true);
		result |= sp.getBoolean(KEY_FEEDBACK_RED_DOT, false);
		result |= sp.getBoolean(KEY_SETTING_RED_DOT, false);
    	return result;
    }

    /**
     * Removes only the id, name, score and sign count. VIP, bduss, code, red-dot and other keys
     * remain, and getUserId returns "" afterward.
     */
    public synchronized static void clearUser() {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.remove(KEY_USER_ID);
            editor.remove(KEY_USER_NAME);
            editor.remove(KEY_SCORE);
            editor.remove(KEY_SIGN_NUM);
            editor.commit();
    	}
    }

    /**
     * Same key as UserInfo.signDays, so updateField("sign_days") lands here too.
     */
    public synchronized static void saveSignNum(String signNum) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_SIGN_NUM, signNum);
            editor.commit();
    	}
    }

    /**
     * Returns "" both for a missing context and for a missing key.
     */
    public synchronized static String getUserId() {
        Context cont = AppHelper.getAppContext();
        if (cont != null) {
            SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            return sp.getString(KEY_USER_ID, "");
        } else {
            return "";
        }
    }
    
    /**
     * Same key that saveUserInfo fills from bigAvatarUrl and that loadUserProfile reads as
     * portraitUrl.
     */
    public synchronized static void saveBigPortraitUrl(String url) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_LOAD_PORTRAIT_URL, url);
            editor.commit();
    	}
    }

    /**
     * Does nothing when the id is empty, unlike saveUserInfoForced; it writes every UserInfo field
     * except reserved.
     */
    public synchronized static void saveUserInfo (UserInfo info) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null && info != null && !info.isUserIdEmpty()) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_USER_ID, info.userId);
            editor.putString(KEY_USER_NAME, info.username);
            
            editor.putString(KEY_VIP_EXPIRE_TS, info.vipExpireTs);
            editor.putString(KEY_CODE, info.code);
            editor.putString(KEY_SCORE, info.score);
            
            editor.putString(KEY_CONFIRM_MOBILE, info.mobile);
            editor.putString(KEY_CONFIRM_EMAIL, info.email);
            editor.putString(KEY_SIGN_NUM, info.signDays);
            editor.putString(KEY_LAST_SIGN_TIME, info.lastSignTs);
            
            editor.putString(KEY_APP_RECORD, info.appRecord);
            editor.putString(KEY_LOAD_PORTRAIT_URL, info.bigAvatarUrl);
            editor.putString(KEY_SMALL_AVATAR, info.smallAvatarUrl);
            editor.putString(KEY_BDUSS, info.bduss);
            editor.putInt(KEY_REMAIN_VIP_DAYS, info.remainVipDays);
            editor.putBoolean(KEY_IS_VIP, info.isVip);
            editor.putBoolean(KEY_ISSIGNED, info.userIsSigned);
            editor.commit();
    	}
    }
    
    /**
     * Starts from a reset UserInfo, so with no context the score is "0". With a context but no
     * stored score, the score becomes "" instead.
     */
    public synchronized static UserInfo loadUserInfo () {
    	UserInfo ret = new UserInfo();
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    		ret.userId = sp.getString(KEY_USER_ID, "");
    		ret.username = sp.getString(KEY_USER_NAME, "");
    		
    		// Default "" here differs from "0" in loadUserProfile, so the same empty file yields
    		// different scores in the two views.
    		ret.score = sp.getString(KEY_SCORE, "");
    		ret.bduss = sp.getString(KEY_BDUSS, "");
    		ret.vipExpireTs = sp.getString(KEY_VIP_EXPIRE_TS, "");
            ret.code = sp.getString(KEY_CODE, "");
            
            ret.mobile = sp.getString(KEY_CONFIRM_MOBILE, "");
            ret.email = sp.getString(KEY_CONFIRM_EMAIL, "");
            ret.signDays = sp.getString(KEY_SIGN_NUM, "");
            ret.lastSignTs = sp.getString(KEY_LAST_SIGN_TIME, "");
            
            ret.appRecord = sp.getString(KEY_APP_RECORD, "");
            ret.smallAvatarUrl = sp.getString(KEY_SMALL_AVATAR, "");
            ret.bigAvatarUrl = sp.getString(KEY_LOAD_PORTRAIT_URL, "");
            
            // Shares the int key with saveVipRemainDays and UserProfile.vipDays.
            ret.remainVipDays = sp.getInt(KEY_REMAIN_VIP_DAYS, 0);
            ret.isVip = sp.getBoolean(KEY_IS_VIP, false);
            ret.userIsSigned = sp.getBoolean(KEY_ISSIGNED, false);
    	}
    	return ret;
    }
    
    /**
     * Any int is stored as given; no range check is applied.
     */
    public synchronized static void saveVipRemainDays(int vipRemainDays){
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putInt(KEY_REMAIN_VIP_DAYS, vipRemainDays);
            editor.commit();
    	}
    }

    public synchronized static void saveUserIsVip(boolean userIsVip){
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putBoolean(KEY_IS_VIP, userIsVip);
            editor.commit();
    	}
    }
    
    /**
     * The key that updateField("last_sign_ts") also writes.
     */
    public synchronized static void saveLastSignTime(String lastSignTime){
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_LAST_SIGN_TIME, lastSignTime);
            editor.commit();
    	}
    }
    
    public synchronized static void saveUserIsSigned(boolean userIsSigned){
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putBoolean(KEY_ISSIGNED, userIsSigned);
            editor.commit();
    	}
    }
    
    /**
     * The key that updateField("apprecord") also writes.
     */
    public synchronized static void saveAppRecord(String appRecord){
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_APP_RECORD, appRecord);
            editor.commit();
    	}
    }
    
    /**
     * Writes the same keys as saveUserInfo but skips the empty-id check, so an object with an
     * empty userId overwrites the stored id with "".
     */
    public synchronized static void saveUserInfoForced (UserInfo info) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null && info != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_USER_ID, info.userId);
            editor.putString(KEY_USER_NAME, info.username);
            
            editor.putString(KEY_VIP_EXPIRE_TS, info.vipExpireTs);
            editor.putString(KEY_CODE, info.code);
            editor.putString(KEY_SCORE, info.score);
            
            editor.putString(KEY_CONFIRM_MOBILE, info.mobile);
            editor.putString(KEY_CONFIRM_EMAIL, info.email);
            editor.putString(KEY_SIGN_NUM, info.signDays);
            editor.putString(KEY_LAST_SIGN_TIME, info.lastSignTs);
            
            editor.putString(KEY_APP_RECORD, info.appRecord);
            editor.putString(KEY_LOAD_PORTRAIT_URL, info.bigAvatarUrl);
            editor.putString(KEY_SMALL_AVATAR, info.smallAvatarUrl);
            editor.putString(KEY_BDUSS, info.bduss);
            editor.putInt(KEY_REMAIN_VIP_DAYS, info.remainVipDays);
            editor.putBoolean(KEY_IS_VIP, info.isVip);
            editor.putBoolean(KEY_ISSIGNED, info.userIsSigned);
            editor.commit();
    	}
    }
    
    /**
     * Matches the JSON key names of UserInfo.toJson case-insensitively; for example "SIGN_DAYS"
     * calls saveSignNum. Unknown keys are ignored. key must be non-null because equalsIgnoreCase
     * is called on it. The nested synchronized calls re-enter the class lock this method already
     * holds.
     */
    public synchronized static void updateField(String key, String value) {
    	if (key.equalsIgnoreCase("mobile")) {
    		saveConfirmMobile(value);
    	} else if (key.equalsIgnoreCase("email")) {
    		saveConfirmEmail(value);
    	} else if (key.equalsIgnoreCase("sign_days")) {
    		saveSignNum(value);
    	} else if (key.equalsIgnoreCase("last_sign_ts")) {
    		saveLastSignTime(value);
    	} else if (key.equalsIgnoreCase("code")) {
    		// code has no dedicated setter, so it is written inline under the same key that
    		// loadUserInfo and loadUserProfile read.
    		Context cont = AppHelper.getAppContext();
    		if (cont != null) {
    			cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CODE, value).commit();
    		}
    	} else if (key.equalsIgnoreCase("apprecord")) {
    		saveAppRecord(value);
    	} else if (key.equalsIgnoreCase("score")) {
    		saveScore(value);
    	}
    }
    
    /**
     * The key loadUserInfo reads back into UserInfo.mobile.
     */
    public synchronized static void saveConfirmMobile (String mobile) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_CONFIRM_MOBILE, mobile);
            editor.commit();
    	}
    }
    
    /**
     * The key loadUserInfo reads back into UserInfo.email.
     */
    public synchronized static void saveConfirmEmail (String email) {
    	Context cont = AppHelper.getAppContext();
    	if (cont != null) {
    		SharedPreferences sp = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_CONFIRM_EMAIL, email);
            editor.commit();
    	}
    }
}
