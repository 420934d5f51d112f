/*
 * Static accessors for home screen flags and timestamps kept in one shared preferences file: a
 * banner closed status, per-key recommendation values, and the last seen balance and coupon time
 * strings.
 */
package com.baidu.home.prefs;

import android.content.Context;

import com.baidu.wallet.core.utils.SharedPreferencesUtils;

public final class KnowledgePoint {
    private KnowledgePoint() {
    }

    /**
     * The key is the given string appended to key_recommend_, so setRecommend must be called with
     * the same string; -1 means nothing was stored.
     */
    public static int getRecommend(Context context, String settingUrl) {
        return (Integer) SharedPreferencesUtils.getParam(context, "com.baidu.wallet.preferences_name",
                "key_recommend_" + settingUrl, -1);
    }

    /**
     * Returns the empty string when no time has been stored.
     */
    public static String getNewBalanceTime(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, "com.baidu.wallet.preferences_name",
                "key_new_balance_time_for_wallethome", "");
    }

    public static void setBannerStatus(Context context, int closed) {
        SharedPreferencesUtils.setParam(context, "com.baidu.wallet.preferences_name", "key_banner_status", closed);
    }

    public static void setRecommend(Context context, String username, int visible) {
        SharedPreferencesUtils.setParam(context, "com.baidu.wallet.preferences_name", "key_recommend_" + username,
                visible);
    }

    public static String getNewCouponTime(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, "com.baidu.wallet.preferences_name",
                "key_new_coupon_time", "");
    }

    public static void setNewBalanceTime(Context context, String value) {
        SharedPreferencesUtils.setParam(context, "com.baidu.wallet.preferences_name",
                "key_new_balance_time_for_wallethome", value);
    }

    /**
     * Returns 0 until setBannerStatus stores a value; RecommendCloseListener stores 1 when its
     * view is closed.
     */
    public static int getBannerStatus(Context context) {
        return (Integer) SharedPreferencesUtils.getParam(context, "com.baidu.wallet.preferences_name",
                "key_banner_status", 0);
    }

    public static void setNewCouponTime(Context context, String value) {
        SharedPreferencesUtils.setParam(context, "com.baidu.wallet.preferences_name", "key_new_coupon_time", value);
    }
}
