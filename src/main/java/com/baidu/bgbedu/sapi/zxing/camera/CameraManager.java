package com.baidu.bgbedu.sapi.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the camera (a device): there is none here, so the driver never opens, no frames
 * come and there is no framing rect.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("no camera");
    }

    public void stopPreview() {
    }

    /** Null until the camera is ready, so always here. */
    public Rect getFramingRect() {
        return null;
    }

    public void setTorch(boolean on) {
    }
}
