package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.videodownload.manager.storage.PlayHistoryDao;

/**
 * Saves the play position (seconds) under the video's address.
 */
class SaveProgressRunnable implements Runnable {

	final PlayerActivity activity;

	SaveProgressRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new PlayHistoryDao(activity).savePlayTime(activity.videoUrl, activity.playPosition);
	}
}
