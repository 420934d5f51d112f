/*
 * Callback interface with three methods, each given a DownloadState: task added, task removed, and
 * state changed, the last also carrying an int code and a boolean flag.
 */
package com.baidu.bgbedu.videodownload.manager.service;

public interface VideoDownTaskListener {
    void onTaskAdded(DownloadState downloadState);

    void onTaskRemoved(DownloadState downloadState);

    void onTaskStateChanged(DownloadState downloadState, int code, boolean flag);
}
