/*
 * Info listener that toggles the loading indicator around buffering. At buffering start it shows
 * loading, unless it is already shown, and hides the play view. At buffering end it hides loading
 * and shows the controls.
 */
package com.baidu.bgbedu.main;

import android.media.MediaPlayer;
import android.view.View;

class VideoPlayerInfoListener implements MediaPlayer.OnInfoListener{
    final MediaPlayerForVedioActivity activity;

    VideoPlayerInfoListener(MediaPlayerForVedioActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // 开始缓存
            if (activity.loadingLayout != null) {
                if (!activity.loadingLayout.isShown()) {
                    activity.showLoading();
                }
            }
            if (activity.videoPlayView != null) {
                activity.videoPlayView.setVisibility(View.GONE);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // 缓存结束
            if (activity.loadingLayout != null) {
                activity.loadingLayout.setVisibility(View.GONE);
            }
            if (activity.videoPlayView != null) {
                activity.showControls();
            }
        }
        // Returning false reports the info as not handled; info codes other than buffering start
        // and end are ignored.
        return false;
    }
}
