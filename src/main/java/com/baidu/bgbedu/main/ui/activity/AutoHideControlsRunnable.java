package com.baidu.bgbedu.main.ui.activity;

/**
 * Hides the controls some time after they were shown.
 */
class AutoHideControlsRunnable implements Runnable {

	final PlayerActivity activity;

	AutoHideControlsRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideControls();
	}
}
