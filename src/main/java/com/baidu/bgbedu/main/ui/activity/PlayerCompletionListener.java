/*
 * When the video ends, sends an empty VIDEO_FINISH message to the player's handler, so the finish
 * handling runs on the handler's thread.
 */
package com.baidu.bgbedu.main.ui.activity;

import com.baidu.cyberplayer.core.BVideoView;

/**
 * The end of the video.
 */
class PlayerCompletionListener implements BVideoView.OnCompletionListener {

	final PlayerActivity activity;

	PlayerCompletionListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion() {
		activity.handler.sendEmptyMessage(PlayerActivity.PlayerState.VIDEO_FINISH.getCode());
	}
}
