package com.baidu.wallet.core.utils;

import android.content.Context;
import android.os.Build;

/** Stand-in for the wallet SDK's device helper: a user agent from the device's model and version. */
public class PhoneUtils {

    public static String getUA(Context context) {
        return Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + context.getPackageName();
    }
}
