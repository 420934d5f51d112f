package com.baidu.kspush.common;

import android.content.Context;

/** Stand-in for the push SDK's app holder: the application the service was created with. */
public class AppUtil {

    static Context application;

    public static Context getApplication() {
        return application;
    }

    public static void setApplication(Context context) {
        application = context;
    }
}
