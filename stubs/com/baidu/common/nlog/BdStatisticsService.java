package com.baidu.common.nlog;

import android.content.Context;

import java.util.Map;

/** Stand-in for the action log SDK (not rebuilt): the calls send nothing. */
public class BdStatisticsService {

    private static final BdStatisticsService instance = new BdStatisticsService();

    public static BdStatisticsService getInstance() {
        return instance;
    }

    public static String getBuyVipId(String goodsId) {
        return goodsId;
    }

    public void addAct(String name, Object... pairs) {
    }

    public void addMapAct(String name, Map<String, ?> values) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }
}
