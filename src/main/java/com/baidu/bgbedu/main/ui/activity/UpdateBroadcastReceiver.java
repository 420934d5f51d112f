/*
 * Receives the broadcasts it is registered for and writes each action to the log under the
 * MainActivity tag; neither the activity nor the intent extras are read.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.bgbedu.utils.LogUtil2;

/**
 * Hears the client update's download broadcasts; they are only logged.
 */
class UpdateBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    UpdateBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.info("MainActivity", "update:" + intent.getAction());
    }
}
