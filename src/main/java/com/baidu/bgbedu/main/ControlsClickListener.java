/*
 * Toggles the player's controls on tap, but only once the video is ready or cached.
 */
package com.baidu.bgbedu.main;

import android.view.View;

class ControlsClickListener implements View.OnClickListener {
    final MediaPlayerForVedioActivity activity;

    ControlsClickListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isVideoReady || activity.isVideoCache) {
            // While isScrolling is false, a tap only sets the flag and changes nothing visible.
            // Later taps switch between hideControls and showControls according to
            // controlsVisible.
            if (!activity.isScrolling) {
                activity.isScrolling = true;
            } else {
                if (activity.controlsVisible) {
                    activity.hideControls();
                } else {
                    activity.showControls();
                }
            }
        }
    }
}
