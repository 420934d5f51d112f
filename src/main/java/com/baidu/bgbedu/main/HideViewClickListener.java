/*
 * Click handler that hides the player's loading view, but only when it is currently shown; clicks
 * while it is hidden change nothing.
 */
package com.baidu.bgbedu.main;

import android.view.View;

class HideViewClickListener implements View.OnClickListener{

    final MediaPlayerForVedioActivity activity;

    HideViewClickListener(MediaPlayerForVedioActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 显示中则隐藏
        if (activity.loadingView.isShown()) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
