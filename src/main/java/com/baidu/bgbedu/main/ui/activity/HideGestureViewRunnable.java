/*
 * Sets the given gesture view to GONE when run, so the hide can be posted to happen later.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Hides one gesture view.
 */
class HideGestureViewRunnable implements Runnable {

	final PlayerActivity activity;

	final View view;

	HideGestureViewRunnable(PlayerActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.GONE);
	}
}
