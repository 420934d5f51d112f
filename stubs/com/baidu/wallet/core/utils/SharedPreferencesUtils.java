package com.baidu.wallet.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the wallet SDK's preferences helper: Integer and String values. */
public class SharedPreferencesUtils {

    public static void setParam(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static Object getParam(Context context, String file, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        return prefs.getString(key, (String) defaultValue);
    }
}
