/*
 * Listens to the video view's buffering progress and hides the loading view once it reports 100
 * percent or more. Lower values leave the loading view shown.
 */
package com.baidu.bgbedu.main.ui.activity;

import com.baidu.cyberplayer.core.BVideoView;

/**
 * A full buffer hides the loading view.
 */
class PlayerBufferCacheListener implements BVideoView.OnPlayingBufferCacheListener {

	final PlayerActivity activity;

	PlayerBufferCacheListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlayingBufferCache(int percent) {
		if (percent >= 100) {
			activity.hideLoading();
		}
	}
}
