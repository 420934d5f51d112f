package com.baidu.matt.APPMonitor;

import android.content.Context;

/** Stand-in for the monitoring SDK (not rebuilt): it records what is registered and started. */
public class APPMonitor {

    private static Class<?> httpMonitor;
    private static boolean started;

    public static void registerHttpMonitor(Class<?> monitor) {
        httpMonitor = monitor;
    }

    public static void start(Context context) {
        started = true;
    }
}
