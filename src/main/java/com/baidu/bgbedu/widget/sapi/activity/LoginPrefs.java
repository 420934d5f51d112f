/*
 * Static helpers over the private login_prefs file: save writes all four fields at once, clear
 * removes every key, and the getters return an empty string for a missing value. The login type is
 * stored as text, so after a save with loginType 2, getLoginType returns "2".
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the signed-in account (uid, name, bduss as the token, login type) for the wallet. The map
 * keys of getLoginData are the ones SapiWalletListener.onLoginChanaged reads.
 */
public class LoginPrefs {

    private static final String PREFS_NAME = "login_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String uid, String displayName, String bduss, int loginType) {
        // apply writes to disk in the background, but reads in this process see the new values at
        // once.
        prefs(context).edit()
                .putString("pass_uid", uid)
                .putString("pass_user_name", displayName)
                .putString("pass_bduss", bduss)
                .putString("login_type", String.valueOf(loginType))
                .apply();
    }

    public static void clear(Context context) {
        // Also removes pass_uid, which SapiAccountManager2 reads from the same file.
        prefs(context).edit().clear().apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString("pass_bduss", "");
    }

    public static String getLoginType(Context context) {
        return prefs(context).getString("login_type", "");
    }

    /**
     * Builds a new map on each call with three keys; the login type is not included.
     */
    public static Map<String, String> getLoginData(Context context) {
        Map<String, String> data = new HashMap<String, String>();
        SharedPreferences prefs = prefs(context);
        data.put("pass_uid", prefs.getString("pass_uid", ""));
        data.put("pass_user_name", prefs.getString("pass_user_name", ""));
        data.put("pass_bduss", prefs.getString("pass_bduss", ""));
        return data;
    }
}
