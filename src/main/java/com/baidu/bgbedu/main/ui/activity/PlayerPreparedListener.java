/*
 * Bridges the video view's prepared event to PlayerActivity in a fixed order: hide loading,
 * refresh the duration, then post the playing code to the activity's handler.
 */
package com.baidu.bgbedu.main.ui.activity;

import com.baidu.cyberplayer.core.BVideoView;

/**
 * Prepared: hides loading, shows the duration and reports playing.
 */
class PlayerPreparedListener implements BVideoView.OnPreparedListener {

	final PlayerActivity activity;

	PlayerPreparedListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared() {
		activity.hideLoading();
		activity.updateDuration();
		activity.handler.sendEmptyMessage(PlayerActivity.PlayerState.VIDEO_PLAYING.getCode());
	}
}
