/*
 * Starts playback when the player's drawing surface is created and saves the position and restarts
 * when it is destroyed.
 */
package com.baidu.bgbedu.main;

import android.view.SurfaceHolder;
import android.webkit.URLUtil;
import android.widget.Toast;

class SurfaceCallback implements SurfaceHolder.Callback {
    final MediaPlayerForVedioActivity activity;

    SurfaceCallback(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // For cached video, a non-empty cache path replaces videoUrl and sets onlineLabel. Handler
        // message 2 is sent even when the path is empty.
        if (activity.isVideoCache) {
            if (!activity.videoCachePath.isEmpty()) {
                activity.videoUrl = activity.videoCachePath;
                activity.onlineLabel = "（已缓存） ";
            }
            activity.handler.sendEmptyMessage(2);
        } else if (URLUtil.isNetworkUrl(activity.videoUrl)) {
            activity.handler.sendEmptyMessage(2);
        } else {
            Toast.makeText(activity.getApplicationContext(), "无效文件", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (activity.mediaPlayer != null) {
                // Records the position before stopping (after stop() it often reads 0), so
                // playVideo can resume from the same point.
                activity.pausedPosition = activity.mediaPlayer.getCurrentPosition();
            }
            // Calls stop() only while playing, which also clears isPlayStarted. playVideo runs
            // either way, and any exception is only printed.
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
                activity.isPlayStarted = false;
            }
            activity.playVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
