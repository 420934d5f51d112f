package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** Fast register, once the app may send SMS (request 5). */
class FastRegListener implements View.OnClickListener {

    final HomeActivity activity;

    FastRegListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestSendSmsPermission(activity, 5);
    }
}
