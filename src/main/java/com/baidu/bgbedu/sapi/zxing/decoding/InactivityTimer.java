/*
 * Restarts a five-minute countdown (300000 ms) on each onActivity call and posts finishListener
 * when it runs out; the constructor starts the first countdown.
 */
package com.baidu.bgbedu.sapi.zxing.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes the scanner after five minutes without a scan.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler();
    private final FinishListener finishListener;

    public InactivityTimer(Activity activity) {
        finishListener = new FinishListener(activity);
        onActivity();
    }

    public void onActivity() {
        // Removing first keeps at most one finish pending, so each call pushes the deadline back
        // instead of adding another.
        handler.removeCallbacks(finishListener);
        handler.postDelayed(finishListener, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishListener);
    }
}
