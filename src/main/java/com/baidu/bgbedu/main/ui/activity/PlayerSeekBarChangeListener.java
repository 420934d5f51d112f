/*
 * Bridges the seek bar to PlayerActivity: while the user drags, only the played-time label follows
 * the thumb, and the seek itself is queued once, on release.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.widget.SeekBar;

/**
 * Dragging shows the time (seconds); letting go seeks there.
 */
class PlayerSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

	final PlayerActivity activity;

	PlayerSeekBarChangeListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set by code arrives with fromUser false and leaves the label alone.
		if (fromUser) {
			activity.playedTimeView.setText(activity.formatTime(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// arg1 carries the thumb's position and arg2 is 0.
		activity.handler.obtainMessage(PlayerActivity.PlayerState.VIDEO_SEEK.getCode(), seekBar.getProgress(), 0)
				.sendToTarget();
	}
}
