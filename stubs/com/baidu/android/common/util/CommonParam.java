package com.baidu.android.common.util;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the device id helper of the maker's common SDK: the id is the system's ANDROID_ID. */
public class CommonParam {

    public static String getCUID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
