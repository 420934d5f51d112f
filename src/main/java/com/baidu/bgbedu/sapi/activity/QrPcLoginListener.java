package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** Scans a QR code to confirm a PC login, once the app may use the camera. */
class QrPcLoginListener implements View.OnClickListener {

    final HomeActivity activity;

    QrPcLoginListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestCameraPermission(activity);
    }
}
