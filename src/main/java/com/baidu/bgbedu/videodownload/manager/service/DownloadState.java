package com.baidu.bgbedu.videodownload.manager.service;

import com.baidu.bgbedu.videodownload.manager.main.CacheDetailInfo;

/**
 * One queued part (a video or the picture zip of a knowledge point): its file, state and bytes
 * written. The state values are the status codes of the newdownload table and the cache lists.
 */
public class DownloadState {
    public static final int RUNNING = 0;
    public static final int DONE = 1;
    public static final int PAUSED = 3;
    public static final int WAITING = 7;
    public static final int FAILED = 15;

    final CacheDetailInfo detail;
    final String path;
    /** newdownload, or imagezip for a point whose first part is the picture. */
    final String table;
    volatile int state = WAITING;
    long currentSize;

    DownloadState(CacheDetailInfo detail, String path, String table) {
        this.detail = detail;
        this.path = path;
        this.table = table;
    }

    public CacheDetailInfo getDetail() {
        return detail;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }
}
