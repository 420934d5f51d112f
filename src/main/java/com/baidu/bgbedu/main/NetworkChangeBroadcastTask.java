/*
 * Runnable that sends a broadcast with the receiver filter action, type 21, and the previous and
 * current network types as extras, addressed to this app's own package.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.main.ui.activity.MainActivity;
import android.content.Intent;

public class NetworkChangeBroadcastTask implements Runnable{
    final int preNetworkType;
    final int networkType;
    final MainActivity.NetworkConnChangeReceiver receiver;

    public NetworkChangeBroadcastTask(MainActivity.NetworkConnChangeReceiver receiver, int preNetworkType, int networkType) {
        super();
        this.receiver = receiver;
        this.preNetworkType = preNetworkType;
        this.networkType = networkType;
    }

    @Override
    public void run() {
        Intent i = new Intent();
        i.setAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        // setPackage limits delivery to this app. The broadcast is skipped entirely when the
        // activity's appContext is null.
        i.setPackage(receiver.activity.getPackageName());
        i.putExtra("type", 21);
        i.putExtra("pre_network_type", preNetworkType);
        i.putExtra("network_type", networkType);
        if (receiver.activity.appContext != null) {
            receiver.activity.appContext.sendBroadcast(i);
        }
    }
}
