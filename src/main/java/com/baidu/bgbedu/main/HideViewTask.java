/*
 * Runnable that, when run, sets the video player's loading view to GONE if that view is currently
 * shown.
 */
package com.baidu.bgbedu.main;

import android.view.View;

class HideViewTask implements Runnable {
    final MediaPlayerForVedioActivity activity;

    HideViewTask(MediaPlayerForVedioActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // 显示中则隐藏
        if (activity.loadingView.isShown()) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
