package com.baidu.wallet.base.stastics;

import android.content.Context;

/**
 * Starts the statistics once: reads the logs left unsent, sends a crash log that the last run
 * left, and starts the periodic send of the normal log.
 */
class StatManager {
    private static StatManager instance = new StatManager();

    private boolean initialized;

    static StatManager getInstance() {
        return instance;
    }

    boolean isInitialized() {
        return initialized;
    }

    synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        DataCore.getInstance().load(context);
        LogSender.getInstance().onSend(context, "crash_log");
        LogSender.getInstance().setSendingLogTimer(context, "normal_log");
    }
}
