package com.baidu.bgbedu.application;

import android.content.Context;
import android.content.Intent;

import com.baidu.sapi2.SapiAccountManager;

/**
 * A login received from another app changes the account like a silent share does, so the screens
 * get the same broadcast.
 */
class ReceiveShareListener implements SapiAccountManager.ReceiveShareListener {

    private Context context;

    ReceiveShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReceiveShare() {
        context.sendBroadcast(new Intent(SilentShareListener.ACTION_SILENT_SHARE)
                .setPackage(context.getPackageName()));
    }
}
