/*
 * Singleton over the private "sapi_session" preferences that holds the login flag, uid, token and
 * a validity flag. Each setter writes one key with apply. Reads return false or the empty string
 * for a key that was never written.
 */
package com.baidu.bgbedu.sapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.bgbedu.application.BgbeduApplication;

/** Keeps the app's side of the sign-in session: login state, uid, token and whether it is valid. */
public class SapiSessionHelper {

    private static SapiSessionHelper instance;
    private final SharedPreferences prefs;

    private SapiSessionHelper(Context context) {
        prefs = context.getSharedPreferences("sapi_session", Context.MODE_PRIVATE);
    }

    public static synchronized SapiSessionHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, and whichever getInstance call comes first fixes
            // it for the life of the process.
            instance = new SapiSessionHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * This needs the application instance to exist, since it is passed straight to the other
     * getInstance.
     */
    public static SapiSessionHelper getInstance() {
        return getInstance(BgbeduApplication.getInstance2());
    }

    public void setLoginState(boolean login) {
        prefs.edit().putBoolean("login", login).apply();
    }

    /**
     * Same effect as setLoginState; both write the "login" key that isLogin reads.
     */
    public void setLoginFlag(boolean login) {
        setLoginState(login);
    }

    public boolean isLogin() {
        return prefs.getBoolean("login", false);
    }

    public void saveUid(String uid) {
        prefs.edit().putString("uid", uid).apply();
    }

    public String getUserId() {
        return prefs.getString("uid", "");
    }

    public void setSessionValid(boolean valid) {
        prefs.edit().putBoolean("valid", valid).apply();
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }
}
