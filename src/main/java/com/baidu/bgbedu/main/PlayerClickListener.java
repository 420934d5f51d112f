/*
 * Click handler that closes the video player through finishWithResult, the same exit that message
 * 4 of PlayerMessageHandler takes.
 */
package com.baidu.bgbedu.main;

import android.view.View;

class PlayerClickListener implements View.OnClickListener{
    final MediaPlayerForVedioActivity activity;

    PlayerClickListener(MediaPlayerForVedioActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
