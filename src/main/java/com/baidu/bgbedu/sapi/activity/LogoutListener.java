/*
 * A click only delegates logout to HomeActivity.logout3; nothing is cleared here.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** Logs out. */
class LogoutListener implements View.OnClickListener {

    final HomeActivity activity;

    LogoutListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logout3();
    }
}
