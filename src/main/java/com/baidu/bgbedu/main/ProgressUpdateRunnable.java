/*
 * Runs on the UI thread for ProgressTimerTask and calls hideControls on that task's activity.
 */
package com.baidu.bgbedu.main;

class ProgressUpdateRunnable implements Runnable {
    final ProgressTimerTask timerTask;

    ProgressUpdateRunnable(ProgressTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.activity.hideControls();
    }
}
