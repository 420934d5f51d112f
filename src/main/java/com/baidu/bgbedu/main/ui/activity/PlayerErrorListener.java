package com.baidu.bgbedu.main.ui.activity;

import com.baidu.commonx.util.NetworkUtils;
import com.baidu.cyberplayer.core.BVideoView;

/**
 * An error is reported as a network error when offline, else as a file or player error.
 */
class PlayerErrorListener implements BVideoView.OnErrorListener {

	final PlayerActivity activity;

	PlayerErrorListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(int what, int extra) {
		PlayerActivity.PlayerState state = NetworkUtils.isNetworkAvailable(activity) ? PlayerActivity.PlayerState.LOCAL_ERROR
				: PlayerActivity.PlayerState.NET_ERROR;
		activity.handler.sendEmptyMessage(state.getCode());
		return true;
	}
}
