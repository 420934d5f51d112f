package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Hides the controls and ends the show/hide in flight.
 */
class HideControlsRunnable implements Runnable {

	final PlayerActivity activity;

	HideControlsRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.controlContainer.setVisibility(View.GONE);
		activity.controlsVisible = false;
		activity.controlsAnimating.set(false);
	}
}
