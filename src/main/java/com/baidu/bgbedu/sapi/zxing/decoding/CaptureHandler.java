package com.baidu.bgbedu.sapi.zxing.decoding;

import android.os.Handler;

import com.baidu.bgbedu.sapi.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;

import java.util.Vector;

/**
 * The scanner's handler for decoded frames. Built once the camera opens, which the camera
 * stand-in never does.
 */
public final class CaptureHandler extends Handler {

    private final CaptureActivity activity;

    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
