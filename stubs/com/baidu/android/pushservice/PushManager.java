package com.baidu.android.pushservice;

import android.content.Context;

/** Stand-in for the cloud push service: startWork keeps the api key it is started with. */
public class PushManager {

    public static String apiKey;

    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
    }
}
