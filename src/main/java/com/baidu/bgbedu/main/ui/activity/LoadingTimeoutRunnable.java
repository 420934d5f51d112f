package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.R;

/**
 * Swaps in the slow-loading tip if loading is still shown.
 */
class LoadingTimeoutRunnable implements Runnable {

	final PlayerActivity activity;

	LoadingTimeoutRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingView.isShown()) {
			activity.loadingTextView.setText(R.string.hard_loading_text_tip);
		}
	}
}
