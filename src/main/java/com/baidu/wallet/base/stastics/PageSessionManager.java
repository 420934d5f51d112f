package com.baidu.wallet.base.stastics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page visits: a page's end records it in the normal log with the time since its start. The
 * session timeout, in seconds, is also the least time between two sends.
 */
class PageSessionManager {
    private static PageSessionManager instance = new PageSessionManager();

    private final Map<String, Long> starts = new HashMap<String, Long>();
    private int sessionTimeout = 30;

    static PageSessionManager getInstance() {
        return instance;
    }

    void setSessionTimeout(int seconds) {
        sessionTimeout = seconds;
    }

    /** In milliseconds. */
    long getSessionTimeout() {
        return sessionTimeout * 1000L;
    }

    synchronized void onPageStart(Context context, long time, String page) {
        starts.put(page, time);
    }

    synchronized void onPageEnd(Context context, long time, String page) {
        Long start = starts.remove(page);
        if (start == null) {
            return;
        }
        JSONObject visit = new JSONObject();
        try {
            visit.put("page", page).put("time", start).put("duration", time - start);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataCore.getInstance().putLog(context.getApplicationContext(), "normal_log", visit);
    }
}
