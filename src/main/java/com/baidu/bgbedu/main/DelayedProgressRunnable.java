/*
 * Sends handler message 5, then posts bufferRunnable on the same handler to run after 1000 ms.
 */
package com.baidu.bgbedu.main;

class DelayedProgressRunnable implements Runnable {
    final MediaPlayerForVedioActivity activity;

    DelayedProgressRunnable(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(5);
        activity.handler.postDelayed(activity.bufferRunnable, 1000);
    }
}
