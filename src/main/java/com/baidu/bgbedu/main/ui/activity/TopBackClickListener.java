package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Back in the top bar leaves the player as the back key does.
 */
class TopBackClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	TopBackClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitPlayer();
	}
}
