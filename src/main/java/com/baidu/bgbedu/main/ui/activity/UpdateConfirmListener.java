/*
 * Listener built with a ClientUpdateInfo and a RecommandAppInfo; a click calls activity.openMarket
 * and reads neither info object.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;

/**
 * Confirming the update opens the app's market page.
 */
class UpdateConfirmListener implements View.OnClickListener {
    final MainActivity activity;
    final ClientUpdateInfo updateInfo;
    final RecommandAppInfo recommandInfo;

    UpdateConfirmListener(MainActivity activity, ClientUpdateInfo updateInfo, RecommandAppInfo recommandInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.recommandInfo = recommandInfo;
    }

    @Override
    public void onClick(View v) {
        // The same call runs on every click, so repeated taps open the market page again.
        activity.openMarket();
    }
}
