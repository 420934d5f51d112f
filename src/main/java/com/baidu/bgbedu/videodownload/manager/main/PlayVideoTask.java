/*
 * Runnable that opens the video player screen for a cached video. It looks up the saved play
 * position for the URL through PlayHistoryDao. It then builds a bundle with the URL, cache flag
 * and path, name, knowledge id and that position, and starts MediaPlayerForVedioActivity with it
 * under the "bundle_info" extra.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.bgbedu.main.MediaPlayerForVedioActivity;
import com.baidu.bgbedu.videodownload.manager.storage.PlayHistoryDao;

class PlayVideoTask implements Runnable {
    final CacheClassActivity activity;
    final String videoUrl;

    final boolean videoCache;
    final String cachePath;
    final String videoName;
    final String knowledgeId;

    PlayVideoTask(final CacheClassActivity activity, final String videoUrl, final boolean videoCache,
                  final String path, final String name, final String id) {
        this.activity = activity;
        this.videoUrl = videoUrl;
        this.videoCache = videoCache;
        this.cachePath = path;
        this.videoName = name;
        knowledgeId = id;
    }

    public void run() {
        // Stays 0 when the lookup throws, so the player then receives 0 as the play time.
        int playTime = 0;
        try {
            PlayHistoryDao dao = new PlayHistoryDao(activity);
            playTime = dao.getPlayTime(videoUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // In finally so the player opens even when the history lookup fails.
            Intent intent = new Intent(activity.activity, MediaPlayerForVedioActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("layout_web_url", videoUrl);
            bundle.putBoolean("video_cache", videoCache);
            // Marks the launch as coming from the cache page.
            bundle.putString("video_source", "cachepage");
            bundle.putString("video_cache_path", cachePath);
            bundle.putString("video_name", videoName);
            bundle.putString("knowledge_id", knowledgeId);
            bundle.putInt("video_play_time", playTime);
            bundle.putString("video_vip_play_time", "0");
            intent.putExtra("bundle_info", bundle);
            activity.startActivity(intent);
        }
    }
}
