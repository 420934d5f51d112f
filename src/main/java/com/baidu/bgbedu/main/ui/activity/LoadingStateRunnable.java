package com.baidu.bgbedu.main.ui.activity;

/**
 * Sets the loading view's visibility to the given state.
 */
class LoadingStateRunnable implements Runnable {

	final PlayerActivity activity;

	final int state;

	LoadingStateRunnable(PlayerActivity activity, int state) {
		this.activity = activity;
		this.state = state;
	}

	@Override
	public void run() {
		activity.loadingView.setVisibility(state);
	}
}
