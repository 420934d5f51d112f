/*
 * Timer task that switches to the UI thread on each run and hides the player's controls there
 * through ProgressUpdateRunnable.
 */
package com.baidu.bgbedu.main;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask {
    final MediaPlayerForVedioActivity activity;

    public ProgressTimerTask(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ProgressUpdateRunnable(this));
    }
}
