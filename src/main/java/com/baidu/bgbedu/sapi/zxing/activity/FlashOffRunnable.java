package com.baidu.bgbedu.sapi.zxing.activity;

import com.baidu.bgbedu.sapi.zxing.camera.CameraManager;

/** Switches the camera's torch off, off the UI thread. */
class FlashOffRunnable implements Runnable {

    final CaptureActivity activity;

    FlashOffRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraManager.getInstance().setTorch(false);
    }
}
