/*
 * A BVideoView speed listener bound to one PlayerActivity; onNetworkSpeedUpdate has an empty body,
 * so each reported value is dropped.
 */
package com.baidu.bgbedu.main.ui.activity;

import com.baidu.cyberplayer.core.BVideoView;

/**
 * The speed is not shown.
 */
class PlayerNetworkSpeedListener implements BVideoView.OnNetworkSpeedListener {

	final PlayerActivity activity;

	PlayerNetworkSpeedListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetworkSpeedUpdate(int speed) {
	}
}
