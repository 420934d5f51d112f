/*
 * Click handler that hides the player's first-use guide view, whichever view was clicked.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * A tap hides the first-use guide.
 */
class LoadGuideClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	LoadGuideClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadView.setVisibility(View.GONE);
	}
}
