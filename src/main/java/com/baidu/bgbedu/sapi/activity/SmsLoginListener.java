package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** SMS login, once the app may receive SMS (request 4). */
class SmsLoginListener implements View.OnClickListener {

    final HomeActivity activity;

    SmsLoginListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestReceiveSmsPermission(activity, 4);
    }
}
