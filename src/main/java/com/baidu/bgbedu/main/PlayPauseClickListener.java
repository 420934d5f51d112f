/*
 * Toggles playback. Pausing shows the play icon and stores the position; resuming starts the
 * player and shows the pause icon.
 */
package com.baidu.bgbedu.main;

import android.view.View;

import com.baidu.bgbedu.R;

class PlayPauseClickListener implements View.OnClickListener {
    final MediaPlayerForVedioActivity activity;

    PlayPauseClickListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.mediaPlayer.isPlaying()) {
            activity.playButton.setBackgroundResource(R.drawable.play_button);
            activity.mediaPlayer.pause();
            // Read after pause(), so it holds the point to resume from or save.
            activity.pausedPosition = activity.mediaPlayer.getCurrentPosition();
        } else {
            // Only the first start sets the title and launches a thread running bufferRunnable;
            // later resumes skip this.
            if (!activity.isPlayStarted) {
                activity.isPlayStarted = true;
                activity.videoNameView.setText(activity.videoName);
                new Thread(activity.bufferRunnable).start();
            }
            activity.mediaPlayer.start();
            activity.playButton.setBackgroundResource(R.drawable.pause_button);
        }
    }
}
