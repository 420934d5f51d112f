/*
 * Hides the player's loading view; as a Runnable it can be posted to run on the UI thread.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Hides the loading view.
 */
class HideLoadingRunnable implements Runnable {

	final PlayerActivity activity;

	HideLoadingRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingView.setVisibility(View.GONE);
	}
}
