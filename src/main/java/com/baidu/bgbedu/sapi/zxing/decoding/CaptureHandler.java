/*
 * Runs a frame-by-frame decode loop on the camera preview. The constructor sets the reader's
 * hints, starts the preview and asks for the first frame. Each DECODE message carries one
 * luminance frame: a frame without a code asks for the next, and a found code ends the loop by
 * handing the result to the activity. The driver must already be open, because CameraManager drops
 * requests while it is closed.
 */
package com.baidu.bgbedu.sapi.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.baidu.bgbedu.sapi.zxing.activity.CaptureActivity;
import com.baidu.bgbedu.sapi.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The scanner's handler of camera frames: each frame is decoded (QR codes unless other formats
 * are given); a code goes to the activity, otherwise the next frame is asked for.
 */
public final class CaptureHandler extends Handler {

    static final int DECODE = 1;

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();

    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(activity.getViewfinderView()));
        reader.setHints(hints);
        // The preview must start before the first request, or requestPreviewFrame returns without
        // sending anything and the loop never begins.
        CameraManager.getInstance().startPreview();
        activity.drawViewfinder();
        CameraManager.getInstance().requestPreviewFrame(this, DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != DECODE) {
            return;
        }
        Result result = null;
        try {
            // The frame is used whole, with crop origin 0,0 and size arg1 by arg2, and is not
            // mirrored.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    (byte[]) message.obj, message.arg1, message.arg2, 0, 0, message.arg1, message.arg2, false))));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Resetting after every attempt, found or not, keeps one frame's state out of the
            // next.
            reader.reset();
        }
        if (result != null) {
            // No further frame is requested here, so scanning stays stopped after a code.
            activity.handleDecode(result, null);
        } else {
            CameraManager.getInstance().requestPreviewFrame(this, DECODE);
        }
    }

    public void quitSynchronously() {
        CameraManager.getInstance().stopPreview();
        // Stopping the preview turns later requests into no-ops, and removing DECODE drops a frame
        // already queued with its 100 ms delay.
        removeMessages(DECODE);
    }
}
