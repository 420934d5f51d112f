package com.baidu.kspush;

import android.content.Context;

/** Stand-in for the push SDK's service manager (a push service, not rebuilt): it keeps what it is created with. */
public class KsPushServiceManager {

    private static KsPushServiceManager instance;

    public final String appId;
    public final String versionCode;
    public final String channel;

    private KsPushServiceManager(String appId, String versionCode, String channel) {
        this.appId = appId;
        this.versionCode = versionCode;
        this.channel = channel;
    }

    public static KsPushServiceManager create(Context context, String appId, String versionCode, String channel) {
        instance = new KsPushServiceManager(appId, versionCode, channel);
        com.baidu.kspush.common.AppUtil.setApplication(context);
        return instance;
    }

    public static KsPushServiceManager getInstance() {
        return instance;
    }

    /** The account the pushes are for; the last one is kept, empty after a logout. */
    public static String registeredBduss;

    public static void startWork() {
    }

    public static void register(String bduss, String extra) {
        registeredBduss = bduss;
    }
}
