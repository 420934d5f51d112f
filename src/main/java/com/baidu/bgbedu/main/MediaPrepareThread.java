/*
 * Background thread that resets the player, sets its source and display, attaches a
 * PreparedListener carrying startPosition, and then prepares synchronously.
 */
package com.baidu.bgbedu.main;

class MediaPrepareThread extends Thread {
    final MediaPlayerForVedioActivity activity;
    int startPosition = 0;

    public MediaPrepareThread(MediaPlayerForVedioActivity activity, int startPosition) {
        this.activity = activity;
        this.startPosition = startPosition;
    }

    @Override
    public void run() {
        try {
            // An exception in any of these steps sends handler message 1 and skips the remaining
            // steps.
            activity.mediaPlayer.reset();
            activity.mediaPlayer.setDataSource(activity.videoUrl);
            activity.mediaPlayer.setDisplay(activity.surfaceView.getHolder());
            activity.mediaPlayer.setOnPreparedListener(new PreparedListener(
                    activity, startPosition));
            // prepare() blocks this worker thread, not the UI thread. The attached listener then
            // starts playback and seeks.
            activity.mediaPlayer.prepare();
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(1);
        }
        super.run();
    }
}
