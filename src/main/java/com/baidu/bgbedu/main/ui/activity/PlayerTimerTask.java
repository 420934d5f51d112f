package com.baidu.bgbedu.main.ui.activity;

import android.os.Looper;

import java.util.Calendar;

/**
 * Runs each second on the scheduler and moves itself to the main thread: the clock in the top
 * bar, the duration, and a playing update (position, trial limit) while the video plays or has
 * just started or sought.
 */
class PlayerTimerTask implements Runnable {

	final PlayerActivity activity;

	PlayerTimerTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.topTimeView.post(this);
			return;
		}
		if (activity.destroyed || activity.handler == null) {
			return;
		}
		Calendar now = Calendar.getInstance();
		activity.topTimeView.setText(String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
		activity.updateDuration();
		if (activity.playerState == PlayerActivity.PlayerState.VIDEO_PLAYING
				|| activity.playerState == PlayerActivity.PlayerState.VIDEO_PLAY) {
			activity.handler.sendEmptyMessage(PlayerActivity.PlayerState.VIDEO_PLAYING.getCode());
		}
	}
}
