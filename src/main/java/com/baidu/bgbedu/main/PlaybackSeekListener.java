/*
 * Seek bar listener for the video player. While the user drags, it shows the time under the thumb
 * and cancels the control bar's hide timer. On release, it restarts the hide timer and seeks the
 * player to the chosen position.
 */
package com.baidu.bgbedu.main;

import android.text.TextUtils;
import android.widget.SeekBar;

class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener{

    final MediaPlayerForVedioActivity activity;

    PlaybackSeekListener(MediaPlayerForVedioActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar != null) {
            if (activity.seekBar.getMax() > 0) {
                // Progress is scaled to the player's duration: with max 1000, progress 250 and
                // duration 120000, stopTime is 30000. A max of 0 skips this step to avoid dividing
                // by zero.
                int stopTime = (activity.seekBar.getProgress() * activity.mediaPlayer.getDuration()) / activity.seekBar.getMax();
                String time = activity.formatTime(stopTime);
                if (!TextUtils.isEmpty(time)) {
                    activity.playTimeView.setText(time);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar != null) {
            // 取消所有的隐藏控制栏
            activity.cancelHideTimer();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar != null && activity.mediaPlayer != null) {
            // Cancelling and then scheduling restarts the hide timer from the moment of release.
            activity.cancelHideTimer();
            activity.scheduleHideTimer();
            // 到视频指定位置
            if (activity.seekBar.getMax() > 0) {
                int stopTime = (activity.seekBar.getProgress() * activity.mediaPlayer.getDuration()) / activity.seekBar.getMax();
                activity.mediaPlayer.seekTo(stopTime);
            }
        }
    }
}
