package com.baidu.bgbedu.main.ui.activity;

/**
 * Shows the duration (seconds) as the total time and the seek bar's range.
 */
class UpdateTotalTimeRunnable implements Runnable {

	final PlayerActivity activity;

	UpdateTotalTimeRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int duration = activity.videoView.getDuration();
		activity.seekBar.setMax(duration);
		activity.totalTimeView.setText(activity.formatTime(duration));
	}
}
