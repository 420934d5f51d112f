/*
 * Shows a camera preview on this SurfaceView and sets up NV21 preview frames at a requested
 * 640x480, with helpers that rotate NV21 frames. The surface callbacks drive the camera:
 * surfaceCreated opens it, surfaceChanged stops the preview, reconfigures the camera and restarts
 * the preview, and surfaceDestroyed releases the camera and quits the looper thread.
 * configureCamera picks one of three setups by API level. It works out displayOrientation from the
 * screen rotation and the camera's mounting, sizes the frame buffers and installs a preview
 * callback built with this view. Each configuration quits the previous LooperThread's looper
 * before starting a new one.
 */
package com.baidu.bgbedu.sapi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.sapi2.utils.L;

import java.lang.reflect.Method;

public class FaceCaptureSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Receives one preview frame together with its width, height and ImageFormat code; this view
     * only stores it through setPreviewCallback.
     */
    public interface  FrameCallback {
        void onFrame(byte[] data,int imageWidth,int imageHeight,int imageFormat);
    }

    /**
     * Runs its own message loop. handler stays null until Looper.prepare has run on this thread
     * and a FrameHandler has been built for it.
     */
    class LooperThread extends Thread {

        /**
         * Volatile so that quitLooperThread, running on another thread, sees the handler as soon
         * as run assigns it.
         */
        public volatile Handler handler;
        long startTime = System.currentTimeMillis();

        @Override
        public void run() {

            Looper.prepare();

            handler = new FrameHandler(this);

            // Blocks here until the looper is quit by quitLooperThread.
            Looper.loop();
        }
    }

    /**
     * Filled by configureCamera from its parameters object once setup is done.
     */
    int previewWidth;
    int previewHeight;
    int previewFormat;


    Camera camera;
    private SurfaceHolder holder;
    private Camera.Parameters parameters;
    private int cameraId;
    FrameCallback frameCallback;
    LooperThread thread;
    /**
     * Allocated at one frame's byte size in every configureCamera branch.
     */
    byte[] previewBuffer;

    /**
     * 图像显示方向。相机成像与设备显示方向的关系，在绘图时非常有用
     */
    int displayOrientation;

    /**
     * Four frame buffers, allocated and handed to the camera with addCallbackBuffer on API 8 and
     * above; the pre-8 branch leaves them unset.
     */
    private byte[][] buffers = new byte[4][];

    public FaceCaptureSurfaceView(Context context) {
        super(context);
        initSurface();
    }

    public FaceCaptureSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurface();
    }

    public FaceCaptureSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSurface();
    }

    private void initSurface() {
        holder = getHolder();// 得到surfaceHolder
        holder.addCallback(this); // 设置surface回调
        // Push-buffer type is what older platforms require for camera preview surfaces; newer
        // platforms set it automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // On API 9 and later the id CAMERA_FACING_FRONT is tried first. If that open throws,
        // Camera.open() is used and the id is recorded as CAMERA_FACING_BACK. If both throw,
        // camera is null and cameraId is -1, and configureCamera then does nothing.
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } catch (Exception e) {
                try {
                    camera = Camera.open();
                    cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                } catch (Exception ex) {
                    camera = null;
                    cameraId = -1;
                }
            }
        } else {
            // Before API 9 only Camera.open() is used, and cameraId keeps its previous value on
            // success.
            try {
                camera = Camera.open();
            } catch (Exception e) {
                camera = null;
                cameraId = -1;
            }
        }
    }

    private void configureCamera() {

        // Without an open camera, nothing is configured and no looper thread is started.
        if (camera == null) {
            return;
        }


        // The earlier looper is quit before the new thread starts, so each reconfiguration
        // replaces the previous loop instead of adding another.
        quitLooperThread();
        thread = new LooperThread();
        thread.start();

        if (Build.VERSION.SDK_INT >= 9) {
            parameters=camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPreviewSize(640, 480);
            // If the camera rejects NV21 or 640x480, the parameters are read again so that the
            // size and format stored below match the camera's current settings.
            try {
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                L.e(e);
                parameters = camera.getParameters();
            }
            // cameraInfo supplies the facing and the sensor mounting angle used in the orientation
            // math below.
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo (cameraId, cameraInfo);
        /*
         * 得到当前界面显示的方向
         */
            int screenOrientation = 0;
            // The cast requires this view's context to be an Activity.
            switch (((Activity) getContext()).getWindowManager().getDefaultDisplay()
                    .getRotation()) {
                case Surface.ROTATION_0:
                    screenOrientation = 0;
                    break;
                case Surface.ROTATION_90:
                    screenOrientation = 90;
                    break;
                case Surface.ROTATION_180:
                    screenOrientation = 180;
                    break;
                case Surface.ROTATION_270:
                    screenOrientation = 270;
                    break;
            }
        /*
         * 得到图像需要渲染的方向。
         */
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera: the screen rotation is added to the sensor angle, then the result
                // is negated because the preview is mirrored. Example: sensor 270 and screen 0
                // give 270, then (360-270)%360 = 90.
                displayOrientation = (screenOrientation + cameraInfo.orientation) % 360;
                displayOrientation = (360 - displayOrientation) % 360;  // compensate the mirror
            } else {
                // Back camera: the screen rotation is subtracted from the sensor angle, and adding
                // 360 keeps the result non-negative. Example: sensor 90 and screen 90 give 0;
                // sensor 90 and screen 270 give 180.
                displayOrientation = (cameraInfo.orientation - screenOrientation + 360) % 360;
            }
            camera.setDisplayOrientation(displayOrientation);
            previewHeight = parameters.getPreviewSize().height;
            previewWidth = parameters.getPreviewSize().width;
            previewFormat = parameters.getPreviewFormat();
            // The long product avoids int overflow before the division by 8. For NV21 at 640x480
            // this gives 640*480*12/8 = 460800 bytes.
            long bufSize = 1L * previewHeight * previewWidth
                    * ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat())
                    / 8;
            previewBuffer = new byte[(int) bufSize];
            // With setPreviewCallbackWithBuffer, the camera fills a frame only while a queued
            // buffer is free, so four buffers allow up to four frames to be held at once.
            for (int i = 0; i < 4; i ++) {
                buffers [i] = new byte[(int) bufSize];
                camera.addCallbackBuffer(buffers[i]);
            }

            camera.setPreviewCallbackWithBuffer(new BufferedPreviewCallback(this));
        }
        else if (Build.VERSION.SDK_INT == 8) {
            // API 8 sets the parameters without a fallback and has no CameraInfo, so the rotation
            // maps straight to degrees.
            parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPreviewSize(640, 480);
            camera.setParameters(parameters);

            switch (((Activity) getContext()).getWindowManager().getDefaultDisplay()
                    .getOrientation()) {
                case Surface.ROTATION_0:
                    displayOrientation = 0;
                    break;
                case Surface.ROTATION_90:
                    displayOrientation = 90;
                    break;
                case Surface.ROTATION_180:
                    displayOrientation = 180;
                    break;
                case Surface.ROTATION_270:
                    displayOrientation = 270;
                    break;
                default:
                    displayOrientation = 0;
                    break;
            }

            // Treats the sensor as mounted at 90 degrees: rotation 0 gives 90, rotation 90 gives 0
            // and rotation 270 gives 180.
            displayOrientation = (90 - displayOrientation + 360) % 360;
            camera.setDisplayOrientation(displayOrientation);
            previewHeight = parameters.getPreviewSize().height;
            previewWidth = parameters.getPreviewSize().width;
            previewFormat = parameters.getPreviewFormat();
            long bufSize = (long) previewHeight * previewWidth
                    * ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat())
                    / 8;
            previewBuffer = new byte[(int) bufSize];
            for (int i = 0; i < 4; i ++) {
                buffers [i] = new byte[(int) bufSize];
                camera.addCallbackBuffer(buffers[i]);
            }

            camera.setPreviewCallbackWithBuffer(new FroyoPreviewCallback(this));
        }
        else {
            parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPreviewSize(640, 480);
            camera.setParameters(parameters);
            switch (((Activity) getContext()).getWindowManager().getDefaultDisplay()
                    .getOrientation()) {
                case Surface.ROTATION_90:
                    displayOrientation = 90;
                    break;
                case Surface.ROTATION_180:
                    displayOrientation = 180;
                    break;
                case Surface.ROTATION_270:
                    displayOrientation = 270;
                    break;
                default:
                    displayOrientation = 0;
                    break;
            }

            displayOrientation = (90 - displayOrientation + 360) % 360;
            try {
                // Looked up by reflection so the call is made only when the runtime has the
                // method. Any exception goes to L.e, and the camera keeps its previous
                // orientation.
                Method method = camera.getClass().getMethod("setDisplayOrientation", int.class);
                if (method != null) {
                    method.invoke(camera, displayOrientation);
                }
            } catch (Exception e) {
                L.e(e);
            }
            previewHeight = parameters.getPreviewSize().height;
            previewWidth = parameters.getPreviewSize().width;
            previewFormat = parameters.getPreviewFormat();
            // NV21 uses 12 bits per pixel
            long bufSize = (long) previewHeight * previewWidth * 12L / 8;
            // No buffers are queued here; setPreviewCallback hands the callback a fresh array for
            // each frame.
            previewBuffer = new byte[(int) bufSize];

            camera.setPreviewCallback(new LegacyPreviewCallback(this));
        }

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is only opened here. Configuration and preview happen in surfaceChanged,
        // which the framework calls after creation with the surface size.
        openCamera();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (holder.getSurface() == null) {
            return;
        }
        // The preview is stopped before the parameters change. Any exception is caught and passed
        // to L.e, including the one thrown when no camera was opened.
        try {
            camera.stopPreview();
        } catch (Exception e) {
            L.e(e);
        }

        configureCamera();

        // setPreviewDisplay must come before startPreview so that frames are drawn on this
        // surface.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            L.e(e);
        }

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing the camera lets other code open it; the looper thread is quit afterwards.
        if (camera != null) {
            camera.release();
        }

        quitLooperThread();
    }

    private void quitLooperThread() {
        if (thread != null) {
            // If the thread has started but run has not yet set handler, this loop yields until
            // the handler appears or the thread dies. Without the wait, the quit could miss a
            // looper that is about to start looping.
            while (thread.isAlive() && thread.handler == null) {
                Thread.yield();
            }
            if (thread.handler != null) {
                thread.handler.getLooper().quit();
            }
        }
    }

    /**
     * Replaces any earlier callback; null is stored as is.
     */
    public void setPreviewCallback(FrameCallback callback) {
        frameCallback = callback;
    }


    /**
     * 顺时针90度旋转。仅针对NV21图像
     *
     * @param src 原始数据
     * @param dst 目标数组
     * @return 是否成功
     */
    final boolean rotateNv21Clockwise(byte[] src, byte[] dst, int src_width, int src_height) {
        // Y plane: for each source column x, rows are read from bottom to top, so column x becomes
        // output row x, which is src_height bytes wide. For a 4x2 Y plane the first output row is
        // src[4], src[0]. Requires even width and height, and a dst of at least width*height*3/2
        // bytes.
        int i=0;

        for (int x = 0; x < src_width; x++) {
            for (int y = src_height-1; y >= 0; y--) {
                dst[i++] = src[y*src_width + x];
            }
        }
        int size = src_width * src_height;
        int uvHeight = src_height / 2;
        // The interleaved chroma plane is filled backwards from its last byte. For each pair, the
        // odd byte is written first and the even byte at the next lower index, so each pair keeps
        // its byte order in dst.
        i = src_width * src_height * 3/2 - 1;

        // x steps down by two from src_width-1 and stops above 0, so it visits each pair's odd
        // byte: 3 and then 1 for width 4.
        for (int x = src_width-1; x > 0; x=x-2) {
            for (int y = 0; y < uvHeight; y++) {
                dst[i--] = src[size + y*src_width + x];
                dst[i--] = src[size + y*src_width + (x-1)];
            }
        }

        // Returns true on every path.
        return true;
    }

    /**
     * 180度旋转。仅针对NV21图像
     *
     * @param src 原始数据
     * @param dst 目标数组
     * @return 是否成功
     */
    final boolean rotateNv21By180(byte[] src, byte[] dst, int src_width, int src_height) {
        int i=0;

        // Reversing the Y plane byte by byte turns it 180 degrees; for 640x480 the loop reads
        // indices 307199 down to 0.
        for (int y = src_width * src_height - 1; y >= 0; y--) {
            dst[i++] = src[y];
        }
        int size = src_width * src_height;
        // Chroma pairs are read from the end of the buffer down to size. Within each pair the even
        // byte (y-1) is written before the odd one, so the pair order is kept. For 640x480 the
        // first pair read is 460798, 460799.
        for (int y = src_width * src_height * 3/2 - 1; y >= size; y=y-2) {
            dst[i++] = src[y - 1];
            dst[i++] = src[y];
        }
        return true;
    }

    /**
     * 逆时针90度旋转。仅针对NV21图像
     *
     * @param src 原始数据
     * @param dst 目标数组
     * @return 是否成功
     */
    final boolean rotateNv21CounterClockwise(byte[] src, byte[] dst, int src_width, int src_height) {
        int i=0;

        // Columns are read from right to left and each one from top to bottom, so column x becomes
        // output row src_width-1-x. For a 4x2 Y plane the first output row is src[3], src[7].
        for (int x = src_width-1; x >= 0; x--) {
            for (int y = 0; y < src_height; y++) {
                dst[i++] = src[y*src_width + x];
            }
        }
        int size = src_width * src_height;
        int uvHeight = src_height / 2;
        // Unlike the clockwise helper, chroma is written forwards from size, starting with the
        // rightmost column pair, even byte before odd.
        i = size;

        for (int x = src_width-1; x > 0; x=x-2) {
            for (int y = 0; y < uvHeight; y++) {
                dst[i++] = src[size + (y*src_width + (x-1))];
                dst[i++] = src[size + (y*src_width + x)];
            }
        }

        // Returns true on every path.
        return true;
    }
}
