/*
 * Lazily creates one shared instance that writes the auto-login and logged-in flags to the
 * sapi_account_state preferences. The user id lives instead in the login_prefs file that
 * LoginPrefs also uses. Every write uses commit, so it is on disk when the setter returns.
 */
package com.baidu.bgbedu.widget.sapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.bgbedu.utils.AppHelper;

/**
 * 本地保存的登录状态：是否自动登录、是否已登录、当前用户 id。
 */
public class SapiAccountManager2 {
    private static SapiAccountManager2 instance;
    private final SharedPreferences sp;

    private SapiAccountManager2(Context context) {
        // Using the application context keeps the singleton from holding an activity.
        sp = context.getApplicationContext().getSharedPreferences("sapi_account_state", Context.MODE_PRIVATE);
    }

    public static synchronized SapiAccountManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new SapiAccountManager2(context);
        }
        return instance;
    }

    public static SapiAccountManager2 getInstance() {
        // Falls back to the app-wide context for callers that have none.
        return getInstance(AppHelper.getAppContext());
    }

    public void setAutoLogin(boolean autoLogin) {
        sp.edit().putBoolean("auto_login", autoLogin).commit();
    }

    public void setLoggedIn(boolean loggedIn) {
        sp.edit().putBoolean("logged_in", loggedIn).commit();
    }

    /** The user id is the signed-in uid that every sign-in saves (LoginPrefs' pass_uid). */
    public void setUserId(String userId) {
        login().edit().putString("pass_uid", userId).commit();
    }

    public String getUid() {
        // Empty when no uid was saved or after LoginPrefs.clear.
        return login().getString("pass_uid", "");
    }

    private static SharedPreferences login() {
        return AppHelper.getAppContext().getSharedPreferences("login_prefs", Context.MODE_PRIVATE);
    }
}
