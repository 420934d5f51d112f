/*
 * Forwards every click to HomeActivity.relogin2; the listener keeps no state beyond the activity.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** Logs the account in again. */
class ReloginListener implements View.OnClickListener {

    final HomeActivity activity;

    ReloginListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.relogin2();
    }
}
