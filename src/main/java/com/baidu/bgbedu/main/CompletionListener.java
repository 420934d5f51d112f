/*
 * Resets the player when playback ends, then closes the screen.
 */
package com.baidu.bgbedu.main;

import android.media.MediaPlayer;

import com.baidu.bgbedu.R;

    class CompletionListener implements MediaPlayer.OnCompletionListener {
        final MediaPlayerForVedioActivity activity;

        CompletionListener(MediaPlayerForVedioActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompletion(MediaPlayer arg0) {
            // Clears the started flag and sets the saved position to 0 so a later play starts
            // over. Restores the play icon and shows the completion text if the name view exists.
            // Then finishes through finishWithResult.
            activity.isPlayStarted = false;
            activity.pausedPosition = 0;
            activity.isLocalPlay = true;
            activity.playButton.setBackgroundResource(R.drawable.play_button);
            if (activity.videoNameView != null) {
                activity.videoNameView.setText(R.string.video_play_complete);
            }
            activity.finishWithResult();
        }
    }
