/*
 * Handler through which the video player updates its screen by message number. Messages 0 and 1
 * report playback errors and hide the loading layout, 2 starts playback and shows the pause
 * button, and 3 announces the switch to the cached file and starts playback again. Message 4
 * finishes the player, and 5 refreshes the battery icon, clock, play time and seek bar.
 */
package com.baidu.bgbedu.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.bgbedu.R;

import java.util.Calendar;

class PlayerMessageHandler extends Handler {
    final MediaPlayerForVedioActivity activity;

    PlayerMessageHandler(MediaPlayerForVedioActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity.getApplicationContext(), "网络连接错误,不能完成播放!", Toast.LENGTH_LONG).show();
                activity.loadingLayout.setVisibility(View.GONE);
                break;
            case 1:
                // The file-error toast is suppressed once the user has pressed back, but the
                // loading layout is hidden either way.
                if (!activity.isBackPressed) {
                    Toast.makeText(activity.getApplicationContext(), "视频文件错误或者播放器出问题,导致不能完成播放，请重新打开!", Toast.LENGTH_LONG).show();
                }
                activity.loadingLayout.setVisibility(View.GONE);
                break;
            case 2:
                activity.startPlayback();
                activity.playButton.setEnabled(true);
                activity.playButton.setBackgroundResource(R.drawable.pause_button);
                break;
            case 3:
                Toast.makeText(activity.getApplicationContext(), "视频已经缓存完毕,为保证播放的流畅性,正在切换成本地文件播放!", Toast.LENGTH_LONG).show();
                // The current position is saved into pausedPosition before startPlayback runs
                // again.
                activity.pausedPosition = activity.mediaPlayer.getCurrentPosition();
                activity.startPlayback();
                break;
            case 4:
                activity.finishWithResult();
                break;
            case 5: {
                // Without a player, isPlayStarted is reset and the whole refresh, clock and
                // battery included, is skipped.
                if (activity.mediaPlayer == null) {
                    activity.isPlayStarted = false;
                    return;
                }
                // Charging always shows battery4. Otherwise the level picks an icon by upper
                // bound: for example, 40 is above 32 and at most 54, giving battery2, and anything
                // over 86 shows batteryfull.
                if (activity.batteryCharging) {
                    activity.batteryIconRes = R.drawable.battery4;
                } else {
                    if (activity.batteryLevel <= 10f) {
                        activity.batteryIconRes = R.drawable.battery0;
                    } else if (activity.batteryLevel <= 32f) {
                        activity.batteryIconRes = R.drawable.battery1;
                    } else if (activity.batteryLevel <= 54f) {
                        activity.batteryIconRes = R.drawable.battery2;
                    } else if (activity.batteryLevel <= 86f) {
                        activity.batteryIconRes = R.drawable.battery3;
                    } else {
                        activity.batteryIconRes = R.drawable.batteryfull;
                    }
                }
                activity.batteryView.setImageResource(activity.batteryIconRes);
                
                Calendar calendar = Calendar.getInstance();
                String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                String minute = String.valueOf(calendar.get(Calendar.MINUTE));
                // Single-digit fields are zero-padded, so hour 9 and minute 5 give 09:05.
                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
                if (minute.length() == 1) {
                    minute = "0" + minute;
                }
                String time = hour + ":" + minute;
                
                int currentTime = activity.mediaPlayer.getCurrentPosition();
                int duration = activity.mediaPlayer.getDuration();
                String playTime = activity.formatTime(currentTime);
                if (!TextUtils.isEmpty(playTime)) {
                    activity.playTimeView.setText(playTime);
                }
                if (activity.mediaPlayer.isPlaying()) {
                    // While playing, the VIP limit is checked against the current position on each
                    // refresh. Reaching it ends the player through finishWithIncomplete and leaves
                    // the clock view untouched.
                    if (activity.isVipLimitReached(currentTime)) {
                        activity.finishWithIncomplete();
                        return;
                    }
                    activity.isPlayStarted = true;
                    int max = activity.seekBar.getMax();
                    // The position is mapped onto the seek bar's range: 30000 of 120000 with max
                    // 1000 gives progress 250. A duration of 0 or less leaves the bar as it is.
                    if (duration > 0) {
                        activity.seekBar.setProgress(currentTime * max / duration);
                    }
                }
                activity.systemTimeView.setText(time);
                break;
            }
            default:
                break;
        }
    }
}
