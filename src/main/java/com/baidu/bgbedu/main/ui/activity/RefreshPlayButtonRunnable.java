/*
 * Sets the player's play button image from playerState: VIDEO_PLAYING or VIDEO_PLAY shows the
 * pause drawable, and every other state shows the play drawable.
 */
package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.R;

/**
 * Shows pause while playing, play otherwise.
 */
class RefreshPlayButtonRunnable implements Runnable {

	final PlayerActivity activity;

	RefreshPlayButtonRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// These are the same two states the timer task treats as playing.
		boolean playing = activity.playerState == PlayerActivity.PlayerState.VIDEO_PLAYING
				|| activity.playerState == PlayerActivity.PlayerState.VIDEO_PLAY;
		activity.playButton.setImageResource(playing ? R.drawable.pause_button : R.drawable.play_button);
	}
}
