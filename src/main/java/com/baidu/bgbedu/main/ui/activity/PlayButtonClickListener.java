/*
 * Hands each click of the play button to PlayerActivity.togglePlayback.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Plays, pauses or restarts.
 */
class PlayButtonClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	PlayButtonClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.togglePlayback();
	}
}
