package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Hides the first-use guide if it is still shown.
 */
class HideLoadGuideRunnable implements Runnable {

	final PlayerActivity activity;

	HideLoadGuideRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadView.isShown()) {
			activity.loadView.setVisibility(View.GONE);
		}
	}
}
