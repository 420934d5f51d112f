package com.baidu.bgbedu.sapi.zxing.activity;

import com.baidu.bgbedu.sapi.zxing.camera.CameraManager;

/** Switches the camera's torch on, off the UI thread. */
class FlashOnRunnable implements Runnable {

    final CaptureActivity activity;

    FlashOnRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraManager.getInstance().setTorch(true);
    }
}
