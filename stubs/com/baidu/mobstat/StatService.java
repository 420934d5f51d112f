package com.baidu.mobstat;

import android.content.Context;

/** Stand-in for the statistics SDK (not rebuilt): it keeps the channel it is given; page and event calls send nothing. */
public class StatService {

    private static String appChannel;

    public static void setAppChannel(Context context, String channel, boolean withPolicy) {
        appChannel = channel;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }
}
