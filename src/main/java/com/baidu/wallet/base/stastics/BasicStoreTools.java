/*
 * One shared instance reads and writes a single private preferences file. Each call looks the file
 * up again through the given Context, so any Context of the app reaches the same data. DataCore
 * stores each log array under its log type as the key, and AdUtil stores the body of the last
 * accepted send here.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the statistics settings, the cached logs and the send state in the "wallet_stat"
 * preferences. Writes are committed at once, so a crash log outlives the process.
 */
class BasicStoreTools {
    private static BasicStoreTools instance = new BasicStoreTools();

    static BasicStoreTools getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wallet_stat", Context.MODE_PRIVATE);
    }

    /**
     * Returns null for a key that was never written. DataCore.read treats that as an empty log,
     * and getSendData's JSONObject.put with a null value leaves that head field out.
     */
    String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    void setAppUa(Context context, String ua) {
        putString(context, "head_ua", ua);
    }

    /**
     * Returns 0 when no send time has been stored yet.
     */
    long getLastSendTime(Context context) {
        return prefs(context).getLong("last_send_time", 0);
    }

    void setLastSendTime(Context context, long time) {
        prefs(context).edit().putLong("last_send_time", time).commit();
    }

    /** The last log sent, without its head_ fields. */
    String getLastData(Context context) {
        return getString(context, "last_data");
    }

    void setLastData(Context context, String data) {
        putString(context, "last_data", data);
    }

    void setExceptionTurn(Context context, boolean on) {
        prefs(context).edit().putBoolean("exception_turn", on).commit();
    }

    void setSendStrategyTime(Context context, int sstype) {
        prefs(context).edit().putInt("send_strategy", sstype).commit();
    }

    void setOnlyWifi(Context context, boolean onlyWifi) {
        prefs(context).edit().putBoolean("only_wifi", onlyWifi).commit();
    }

    void setOrderID(Context context, String orderId) {
        putString(context, "order_id", orderId);
    }

    void setInternalID(Context context, String internalId) {
        putString(context, "internal_id", internalId);
    }
}
