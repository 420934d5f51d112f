package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** Scans a QR code to log in, once the app may use the camera. */
class QrAppLoginListener implements View.OnClickListener {

    final HomeActivity activity;

    QrAppLoginListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestCameraPermission(activity);
    }
}
