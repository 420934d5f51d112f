package com.baidu.mobstat;

import android.content.Context;

/** Stand-in for the statistics SDK (not rebuilt): it keeps the channel it is given. */
public class StatService {

    private static String appChannel;

    public static void setAppChannel(Context context, String channel, boolean withPolicy) {
        appChannel = channel;
    }

    public static String getAppChannel() {
        return appChannel;
    }
}
