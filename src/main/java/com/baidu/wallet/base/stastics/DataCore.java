package com.baidu.wallet.base.stastics;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cached logs, "normal_log" for events and pages and "crash_log" for crashes. Each change is
 * written to BasicStoreTools, so logs not yet sent outlive the process.
 */
class DataCore {
    private static DataCore instance = new DataCore();

    private JSONArray normalLog = new JSONArray();
    private JSONArray exceptionLog = new JSONArray();

    static DataCore getInstance() {
        return instance;
    }

    /** Reads the logs that earlier runs left unsent. */
    synchronized void load(Context context) {
        normalLog = read(context, "normal_log");
        exceptionLog = read(context, "crash_log");
    }

    synchronized void putLog(Context context, String logType, JSONObject log) {
        logs(logType).put(log);
        flush(context, logType);
    }

    synchronized boolean isNormalLogEmpty() {
        return normalLog.length() == 0;
    }

    synchronized boolean isExceptionLogEmpty() {
        return exceptionLog.length() == 0;
    }

    synchronized void clearCacheAndFlush(Context context, String logType) {
        if ("crash_log".equals(logType)) {
            exceptionLog = new JSONArray();
        } else {
            normalLog = new JSONArray();
        }
        flush(context, logType);
    }

    /**
     * Drops the first count logs of this type, the ones a taken send carried; later ones stay.
     * (JSONArray.remove needs API 19, so the rest is copied.)
     */
    synchronized void removeSentAndFlush(Context context, String logType, int count) {
        JSONArray left = new JSONArray();
        for (int i = count; i < logs(logType).length(); i++) {
            left.put(logs(logType).opt(i));
        }
        if ("crash_log".equals(logType)) {
            exceptionLog = left;
        } else {
            normalLog = left;
        }
        flush(context, logType);
    }

    /**
     * The log of this type with its head: the user agent and the order ids that are set.
     */
    synchronized JSONObject getSendData(Context context, String logType) {
        BasicStoreTools store = BasicStoreTools.getInstance();
        JSONObject data = new JSONObject();
        try {
            data.put("head_ua", store.getString(context, "head_ua"));
            data.put("order_id", store.getString(context, "order_id"));
            data.put("internal_id", store.getString(context, "internal_id"));
            data.put("log_type", logType);
            data.put("logs", new JSONArray(logs(logType).toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    private JSONArray logs(String logType) {
        return "crash_log".equals(logType) ? exceptionLog : normalLog;
    }

    private void flush(Context context, String logType) {
        BasicStoreTools.getInstance().putString(context, logType, logs(logType).toString());
    }

    private JSONArray read(Context context, String logType) {
        String stored = BasicStoreTools.getInstance().getString(context, logType);
        try {
            return stored == null ? new JSONArray() : new JSONArray(stored);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
