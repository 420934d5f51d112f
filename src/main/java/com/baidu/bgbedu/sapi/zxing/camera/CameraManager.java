package com.baidu.bgbedu.sapi.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the camera (a device). It sees the picture given to setFrame: without one there is
 * no camera and the driver does not open. An open driver holds the camera until closeDriver. While
 * open and previewing, each requested frame is that picture's luminance plane (as a camera's NV21
 * frame starts), a frame interval later.
 */
public final class CameraManager {

    /** A frame every tenth of a second. */
    static final long FRAME_INTERVAL_MS = 100L;

    private static CameraManager cameraManager;
    private static Bitmap frame;
    private boolean open;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    /** What the camera sees from now on; null takes the camera away. */
    public static void setFrame(Bitmap bitmap) {
        frame = bitmap;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (frame == null) {
            throw new IOException("no camera");
        }
        open = true;
    }

    /** Lets the camera go, for other apps and the next open. */
    public void closeDriver() {
        open = false;
    }

    /** Whether a driver holds the camera. */
    public boolean isOpen() {
        return open;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    /** Sends the next frame to the handler as message what: obj the luminance, arg1 width, arg2 height. */
    public void requestPreviewFrame(Handler handler, int what) {
        if (!open || !previewing || frame == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luminance[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
        handler.sendMessageDelayed(handler.obtainMessage(what, width, height, luminance), FRAME_INTERVAL_MS);
    }

    /** The whole frame; null while there is no camera. */
    public Rect getFramingRect() {
        return frame == null ? null : new Rect(0, 0, frame.getWidth(), frame.getHeight());
    }

    public void setTorch(boolean on) {
    }
}
