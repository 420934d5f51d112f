package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Shows the controls and ends the show/hide in flight.
 */
class ShowControlsRunnable implements Runnable {

	final PlayerActivity activity;

	ShowControlsRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.controlContainer.setVisibility(View.VISIBLE);
		activity.controlsVisible = true;
		activity.controlsAnimating.set(false);
	}
}
