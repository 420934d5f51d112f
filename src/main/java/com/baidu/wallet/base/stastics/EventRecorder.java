package com.baidu.wallet.base.stastics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records events in the normal log. A timed event is recorded at its end, with the time since its
 * start under the same id and label; an end without a start is dropped.
 */
class EventRecorder {
    private static EventRecorder instance = new EventRecorder();

    private final Map<String, Long> starts = new HashMap<String, Long>();

    static EventRecorder getInstance() {
        return instance;
    }

    void onEvent(Context context, String id, String label, String msg, long time) {
        record(context, id, label, msg, time, -1);
    }

    synchronized void onEventStart(Context context, String id, String label, long time) {
        starts.put(id + "_" + label, time);
    }

    synchronized void onEventEnd(Context context, String id, String label, String msg, long time) {
        Long start = starts.remove(id + "_" + label);
        if (start != null) {
            record(context, id, label, msg, time, time - start);
        }
    }

    private void record(Context context, String id, String label, String msg, long time, long duration) {
        JSONObject event = new JSONObject();
        try {
            event.put("id", id).put("label", label).put("msg", msg).put("time", time);
            if (duration >= 0) {
                event.put("duration", duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataCore.getInstance().putLog(context, "normal_log", event);
    }
}
