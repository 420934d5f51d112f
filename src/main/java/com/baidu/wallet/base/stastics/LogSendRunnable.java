package com.baidu.wallet.base.stastics;

import android.content.Context;

/**
 * Sends the cached log of one type, on the LogSender thread.
 */
class LogSendRunnable implements Runnable {
    final LogSender sender;
    final String logType;
    final Context context;

    LogSendRunnable(LogSender sender, String logType, Context context) {
        this.sender = sender;
        this.logType = logType;
        this.context = context;
    }

    public void run() {
        sender.sendLogData(context, sender.onlyWifi, logType);
    }
}
