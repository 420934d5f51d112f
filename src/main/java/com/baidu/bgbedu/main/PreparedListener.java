/*
 * Callback run once the player has prepared; it hides the loading UI and starts playback.
 */
package com.baidu.bgbedu.main;

import android.media.MediaPlayer;
import android.view.View;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaPlayerForVedioActivity activity;

    int startPosition;

    public PreparedListener(MediaPlayerForVedioActivity activity, int startPosition) {
        this.activity = activity;
        this.startPosition = startPosition;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Hides the loading, back and play views and marks the controls hidden, so the next tap on
        // the controls shows them.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.GONE);
        activity.videoPlayView.setVisibility(View.GONE);
        activity.backLayout.setVisibility(View.GONE);
        activity.controlsVisible = false;
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.start();
            // Seeks after start only for a positive position; 0 plays from the beginning.
            if (startPosition > 0) {
                activity.mediaPlayer.seekTo(startPosition);
            }
            activity.updateDuration();
            // Starts a new thread that runs bufferRunnable.
            new Thread(activity.bufferRunnable).start();
        }
    }
}
