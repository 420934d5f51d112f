/*
 * Shows the camera preview under a viewfinder overlay, decodes a code from it and returns the
 * decoded text to the caller. The preview surface and the camera are tied together by hasSurface:
 * onResume opens the camera at once if the surface already exists, and otherwise waits for
 * surfaceCreated to do it. Once the camera is open, initCamera creates a CaptureHandler, which
 * calls back handleDecode. A non-empty text is returned as the "result_text" extra with RESULT_OK
 * before the activity finishes. onPause stops the handler and closes the camera, so every resume
 * reopens it.
 */
package com.baidu.bgbedu.sapi.zxing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.TitleActivity;
import com.baidu.bgbedu.sapi.zxing.camera.CameraManager;
import com.baidu.bgbedu.sapi.zxing.decoding.CaptureHandler;
import com.baidu.bgbedu.sapi.zxing.decoding.InactivityTimer;
import com.baidu.bgbedu.sapi.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * Scans a QR code with the camera and returns its text as the result.
 */
@SuppressLint("InflateParams")
public class CaptureActivity extends TitleActivity implements SurfaceHolder.Callback {

    /**
     * Root of the inflated layout; surfaceCreated also adds the animated scan line to it.
     */
    private FrameLayout container;

    /**
     * Created in initCamera only after the camera opens, and set to null in onPause, so getHandler
     * returns null while the camera is closed.
     */
    private CaptureHandler handler;
    /**
     * Set to true in surfaceCreated and false in surfaceDestroyed; onResume reads it to choose
     * between opening the camera now or waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every resume together with characterSet, so each new CaptureHandler
     * receives null for both.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on each resume from the ringer mode; it gates both creating the player and
     * playing the beep.
     */
    private boolean playBeep;
    private boolean vibrate;

    private ViewfinderView viewfinderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent view, which is why the class suppresses the InflateParams lint.
        container = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_sapi_capture, null);
        setContentView(container);
        initViews();

        // Must run before onResume, surfaceCreated or the overlay's onDraw call
        // CameraManager.getInstance().
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        flashButton.setText(R.string.sapi_capture_turn_on_flash_light);
        // The second visibility argument is made INVISIBLE when the system reports no camera
        // flash.
        if (hasFlashFeature()) {
            setBtnVisibility(View.VISIBLE, View.VISIBLE);
        } else {
            setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        }
        setTitleText(R.string.sapi_capture_title_text);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onRightClicked() {
        super.onRightClicked();
        // The label is set to the opposite action, so while the flash is on the button offers to
        // turn it off.
        flashOn = !flashOn;
        if (flashOn) {
            flashButton.setText(R.string.sapi_capture_turn_off_flash_light);
            // The flash is switched on a new background thread each time the button is clicked.
            new Thread(new FlashOnRunnable(CaptureActivity.this)).start();
        } else {
            flashButton.setText(R.string.sapi_capture_turn_on_flash_light);
            new Thread(new FlashOffRunnable(CaptureActivity.this)).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // A surface that survived the pause can be used right away; otherwise the callback is
        // registered and the camera opens in surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {

            surfaceHolder.addCallback(this);
            // The push-buffers type is needed for camera preview on older Android versions and is
            // ignored on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes both turn off the beep for this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is stopped first, then the preview, then the driver.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().closeDriver();
        // Closing the driver leaves the flash off, so the state and label are reset to match.
        flashOn = false;
        flashButton.setText(R.string.sapi_capture_turn_on_flash_light);
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String result = obj.getText();
        // An empty text shows a toast and finishes without calling setResult, so the caller gets
        // the default RESULT_CANCELED.
        if (result.equals("")) {
            Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result_text", obj.getText());
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
        }
        finish();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening the camera throws, the method returns and no handler is created, so no
            // decoding takes place.
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (RuntimeException e) {
            return;
        } catch (IOException ioe) {
            return;
        }
        // This check stops a second handler from being created when both onResume and
        // surfaceCreated reach this method.
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Ensures the scan line and the tip text layout are set up only once in the activity's
     * lifetime, even if the surface is recreated.
     */
    private boolean scanLineAdded = false;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

        if (!scanLineAdded) {
            ImageView scanLine = new ImageView(this);
            scanLine.setImageResource(R.drawable.sapi_qrcode_scan_line);
            Rect rect = CameraManager.getInstance().getFramingRect();
            // With no framing rect nothing is added, but the flag below is still set, so this
            // setup is not tried again.
            if (null != rect) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rect.width(),
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.leftMargin = rect.left;
                // The line starts 20 pixels below the top edge of the frame.
                layoutParams.topMargin = rect.top + 20;
                layoutParams.gravity = Gravity.FILL_HORIZONTAL;
                scanLine.setLayoutParams(layoutParams);
                container.addView(scanLine);

                // The new ImageView has not been laid out yet, so getHeight() returns 0 here; for
                // a frame 600 pixels tall the line moves down 530 pixels.
                TranslateAnimation mAnimation =
                        new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f,
                                TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, rect.height() -
                                scanLine.getHeight() - 70);
                // Each sweep takes 3 seconds and starts again from the top, since the default
                // repeat mode is restart.
                mAnimation.setDuration(3000);
                mAnimation.setRepeatCount(Animation.INFINITE);
                mAnimation.setInterpolator(new LinearInterpolator());
                scanLine.startAnimation(mAnimation);

                View tipText = findViewById(R.id.qrcode_scan_tip_text);
                RelativeLayout.LayoutParams tipTextLayoutParams = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
                int width = getResources().getInteger(R.integer.sapi_capture_mask_tip_margin);
                // Places the tip text below the bottom of the frame, offset by the integer
                // resource.
                tipTextLayoutParams.topMargin = rect.bottom + width;
                tipTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                tipText.setLayoutParams(tipTextLayoutParams);
            }
            scanLineAdded = true;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // Only the flag is cleared here; the camera itself is closed in onPause.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Removes any result bitmap from the overlay and redraws it, which brings back the mask
     * drawing.
     */
    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    private void initBeepSound() {
        // The player is created only once and only if the beep is enabled at the time of the
        // resume.
        if (playBeep && mediaPlayer == null) {

            // Lets the volume keys control the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Plays the beep at one tenth of full volume on both channels.
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Without a player, playBeepAndVibrate skips the beep but can still vibrate.
                mediaPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200);
        }
    }

    private boolean flashOn = false;

    /**
     * Searches the system feature list for the camera flash feature name, and returns false if
     * that list is null.
     */
    private boolean hasFlashFeature() {
        boolean hasFlashFeature = false;
        FeatureInfo[] allInfo = getPackageManager().getSystemAvailableFeatures();
        if (allInfo != null) {
            for (int i = 0; i < allInfo.length; i++) {
                FeatureInfo info = allInfo[i];
                if ("android.hardware.camera.flash".equals(info.name)) {
                    hasFlashFeature = true;
                    break;
                }
            }
        }
        return hasFlashFeature;
    }
}
