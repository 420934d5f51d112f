package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.videodownload.manager.storage.PlayHistoryDao;

/**
 * Deletes the saved play position of the video.
 */
class ResetProgressRunnable implements Runnable {

	final PlayerActivity activity;

	ResetProgressRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new PlayHistoryDao(activity).deleteByUrl(activity.videoUrl);
	}
}
