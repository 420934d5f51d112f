package com.baidu.bgbedu.application;

import android.content.Context;
import android.content.Intent;

import com.baidu.sapi2.SapiAccountManager;

/**
 * Tells the app's screens that a login was shared silently, by the broadcast their
 * SilentShareReceivers listen for.
 */
class SilentShareListener implements SapiAccountManager.SilentShareListener {

    static final String ACTION_SILENT_SHARE = "com.baidu.intent.action.SILENT_SHARE";

    private Context context;

    SilentShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSilentShare() {
        context.sendBroadcast(new Intent(ACTION_SILENT_SHARE).setPackage(context.getPackageName()));
    }
}
