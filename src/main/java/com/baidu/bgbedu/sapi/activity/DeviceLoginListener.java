/*
 * A click only delegates the device login to HomeActivity.loginByDevice; the listener keeps no
 * state.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** Logs in with the device's account. */
class DeviceLoginListener implements View.OnClickListener {

    final HomeActivity activity;

    DeviceLoginListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginByDevice();
    }
}
