package com.baidu.bgbedu.main.ui.activity;

/**
 * Sets up the handler, then loads the video of the intent.
 */
class PlayerSetupRunnable implements Runnable {

	final PlayerActivity activity;

	PlayerSetupRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initHandler();
		activity.loadVideo();
	}
}
