/*
 * Builds the launch intent for MediaPlayerForVedioActivity. It bundles the page URL, cache flag
 * and path, name, source, knowledge id, VIP play time, and the resume position read from play
 * history.
 */
package com.baidu.bgbedu.main;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.bgbedu.videodownload.manager.storage.PlayHistoryDao;

class OpenVideoPlayerRunnable implements Runnable {
    final SecondActivity activity;

    final String webUrl;

    final boolean videoCache;

    final String cachePath;

    final String videoName;

    final String cachePage;

    final String knowledgeId;

    final String vipPlayTime;

    OpenVideoPlayerRunnable(SecondActivity activity, String webUrl, boolean videoCache,
            String cachePath, String videoName, String cachePage,
            String knowledgeId, String vipPlayTime) {
        this.activity = activity;
        this.webUrl = webUrl;
        this.videoCache = videoCache;
        this.cachePath = cachePath;
        this.videoName = videoName;
        this.cachePage = cachePage;
        this.knowledgeId = knowledgeId;
        this.vipPlayTime = vipPlayTime;
    }

    @Override
    public void run() {
        PlayHistoryDao dao = new PlayHistoryDao(activity);
        // Resume position stored in play history for webUrl; it is passed to the player as
        // video_play_time.
        int time = dao.getPlayTime(webUrl);
        Intent intent = new Intent(activity, MediaPlayerForVedioActivity.class);
        Bundle urlBundle = new Bundle();
        urlBundle.putString("layout_web_url", webUrl);
        urlBundle.putBoolean("video_cache", videoCache);
        urlBundle.putString("video_cache_path", cachePath);
        urlBundle.putString("video_name", videoName);
        urlBundle.putString("video_source", cachePage);
        urlBundle.putInt("video_play_time", time);
        urlBundle.putString("knowledge_id", knowledgeId);
        urlBundle.putString("video_vip_play_time", vipPlayTime);
        // All values are nested in one Bundle under bundle_info rather than added as top-level
        // extras.
        intent.putExtra("bundle_info", urlBundle);
        // The intent is launched for a result with request code 40 only when isPositiveInteger
        // accepts vipPlayTime, so the caller's result callback can run. Otherwise it is a plain
        // start that returns no result.
        if (activity.isPositiveInteger(vipPlayTime)) {
            activity.startActivityForResult(intent, 40);
        } else {
            activity.startActivity(intent);
        }
    }
}
