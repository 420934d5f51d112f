package com.baidu.common.nlog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Stand-in for the action log SDK (not rebuilt): the calls send nothing; addAct and addMapAct keep their acts in acts. */
public class BdStatisticsService {

    private static final BdStatisticsService instance = new BdStatisticsService();

    public static BdStatisticsService getInstance() {
        return instance;
    }

    public static String getBuyVipId(String goodsId) {
        return goodsId;
    }

    public static final List<String> acts = Collections.synchronizedList(new ArrayList<String>());

    public void addAct(String name, Object... pairs) {
        acts.add(name + Arrays.toString(pairs));
    }

    public void addMapAct(String name, Map<String, ?> values) {
        acts.add(name + new java.util.TreeMap<String, Object>(values));
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }
}
