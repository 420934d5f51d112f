package com.baidu.bgbedu.videodownload.manager.service;

import android.content.Context;
import android.content.Intent;

import com.baidu.bgbedu.videodownload.manager.main.CacheDetailInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the cache screens about the queue on the receiver action: type 1 when a knowledge point
 * is complete (with all_params), 13 and 15 when a part failed, 0 with a running part's progress,
 * 20 when a point is removed.
 */
class TaskBroadcastListener implements VideoDownTaskListener {
    static final String ACTION = "com.baidu.bgbedu.videodownload.manager.main.recervier.filter";
    final Context context;

    TaskBroadcastListener(Context context) {
        this.context = context;
    }

    @Override
    public void onTaskAdded(DownloadState downloadState) {
    }

    @Override
    public void onTaskRemoved(DownloadState downloadState) {
        CacheDetailInfo info = downloadState.detail;
        send(new Intent(ACTION).putExtra("type", 20).putExtra("knowledge_id", info.getKnowledgeId())
                .putExtra("class_id", info.getClassId()).putExtra("total_size", (int) info.getTotalSize()));
    }

    /** code is the error code of a failed part; flag is true when the whole point is complete. */
    @Override
    public void onTaskStateChanged(DownloadState downloadState, int code, boolean flag) {
        CacheDetailInfo info = downloadState.detail;
        if (downloadState.state == DownloadState.FAILED) {
            // the doing list marks the point failed
            send(new Intent(ACTION).putExtra("type", 15).putExtra("id", info.getKnowledgeId()));
            send(new Intent(ACTION).putExtra("type", 13).putExtra("url", info.getUrl())
                    .putExtra("video_name", info.getVideoName()).putExtra("error_code", code));
        } else if (downloadState.state == DownloadState.RUNNING && info.getTotalSize() > 0) {
            // progress of the doing list, in percent of the whole point
            send(new Intent(ACTION).putExtra("type", 0).putExtra("knowledge_id", info.getKnowledgeId())
                    .putExtra("process_progress", (info.getStartOffset() + downloadState.currentSize) * 100 / info.getTotalSize()));
        } else if (flag) {
            send(new Intent(ACTION).putExtra("type", 1).putExtra("knowledge_id", info.getKnowledgeId())
                    .putExtra("all_params", allParams(info)));
        }
    }

    void send(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** The keys VideoCacheInfoParser and CacheDoneFragment read. */
    static String allParams(CacheDetailInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("domain_id", info.getDomainId()).put("domain_name", info.getDomainName())
                    .put("class_id", info.getClassId()).put("class_name", info.getClassName())
                    .put("chapter_id", info.getChapterId()).put("chapter_name", info.getChapterName())
                    .put("section_id", info.getSectionId()).put("section_name", info.getSectionName())
                    .put("knowledge_id", info.getKnowledgeId()).put("knowledge_name", info.getKnowledgeName())
                    .put("download", info.getDownloadState()).put("total_size", info.getTotalSize())
                    .put("process_progress", info.getTotalSize()).put("all_image_name", info.getAllImageName())
                    .put("rate", info.getScore());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
