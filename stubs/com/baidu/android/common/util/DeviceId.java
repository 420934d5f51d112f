package com.baidu.android.common.util;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the maker's common library's device id: the device's ANDROID_ID. */
public class DeviceId {

    public static String getDeviceID(Context context) {
        return "android-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
