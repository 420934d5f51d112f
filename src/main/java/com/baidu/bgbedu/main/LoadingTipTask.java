/*
 * Runnable that replaces the loading text with the hard_loading_text_tip string, if the player's
 * loading layout still exists and is shown when it runs.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.R;

class LoadingTipTask implements Runnable{

    final MediaPlayerForVedioActivity activity;

    LoadingTipTask(MediaPlayerForVedioActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingLayout != null && activity.loadingLayout.isShown()) {
            activity.loadingText.setText(R.string.hard_loading_text_tip);
        }
    }
}
