/*
 * Sets PlayerActivity's loadingView to VISIBLE when run and touches no other view or state.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Shows the loading view.
 */
class ShowLoadingRunnable implements Runnable {

	final PlayerActivity activity;

	ShowLoadingRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingView.setVisibility(View.VISIBLE);
	}
}
