package com.baidu.wallet.base.stastics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps an uncaught exception in the crash log, to be sent on a later start, then hands it to the
 * handler that was set before.
 */
class ExceptionCollector implements Thread.UncaughtExceptionHandler {
    private static ExceptionCollector instance = new ExceptionCollector();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    static ExceptionCollector getInstance() {
        return instance;
    }

    void init(Context context) {
        this.context = context;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        JSONObject crash = new JSONObject();
        try {
            crash.put("time", System.currentTimeMillis()).put("trace", Log.getStackTraceString(e));
        } catch (JSONException ignored) {
        }
        DataCore.getInstance().putLog(context, "crash_log", crash);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
