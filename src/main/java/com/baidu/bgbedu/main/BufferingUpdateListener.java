/*
 * Marks the video as ready from buffering updates and reveals the play view once.
 */
package com.baidu.bgbedu.main;

import android.media.MediaPlayer;
import android.view.View;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final MediaPlayerForVedioActivity activity;

    BufferingUpdateListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Ready when the player is already playing and was not yet marked ready, or when buffering
        // reports 100 percent. isPlayStarted limits showing the view to the first such update
        // until the flag is reset.
        if ((!activity.isVideoReady && activity.mediaPlayer != null && activity.mediaPlayer.isPlaying())
                || 100 == percent) {
            activity.isVideoReady = true;
            if (!activity.isPlayStarted) {
                activity.videoPlayView.setVisibility(View.VISIBLE);
                activity.isPlayStarted = true;
            }
        }
    }
}
