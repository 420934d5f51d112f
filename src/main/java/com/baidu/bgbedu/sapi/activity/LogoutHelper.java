package com.baidu.bgbedu.sapi.activity;

import android.content.Context;

import com.baidu.bgbedu.widget.sapi.activity.LoginPrefs;
import com.baidu.sapi2.SapiAccountManager;

/** Saves the signed-in account for the wallet (LoginPrefs) and clears it, with the SDK's session, on logout. */
public class LogoutHelper {

    public static void saveLogin(Context context, String uid, String displayName, String bduss, int loginType) {
        LoginPrefs.save(context, uid, displayName, bduss, loginType);
    }

    public static void saveSession(Context context, String uid, String displayName, String bduss, int loginType) {
        saveLogin(context, uid, displayName, bduss, loginType);
    }

    public static void clear(Context context) {
        LoginPrefs.clear(context);
    }

    public static void clearSession(Context context) {
        clear(context);
    }

    /** Ends the SDK's session and clears what was saved of it. */
    public static void logout(Context context) {
        SapiAccountManager.getInstance().logout();
        clear(context);
    }
}
