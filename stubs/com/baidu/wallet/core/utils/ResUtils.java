package com.baidu.wallet.core.utils;

import android.content.Context;

/** Stand-in for the wallet SDK's resource lookup by name, in the app's own resources. */
public class ResUtils {

    public static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
