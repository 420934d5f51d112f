package com.baidu.wallet.base.stastics;

import android.content.Context;

import java.util.TimerTask;

/**
 * The periodic send: each run hands the log type to the LogSender thread.
 */
class LogSendTimerTask extends TimerTask {
    final LogSender sender;
    final Context context;
    final String logType;

    LogSendTimerTask(LogSender sender, Context context, String logType) {
        this.sender = sender;
        this.context = context;
        this.logType = logType;
    }

    public void run() {
        sender.onSend(context, logType);
    }
}
