package com.baidu.bgbedu.videodownload.manager.service;

/**
 * The queue's worker: downloads the waiting parts one after the other until none is left.
 */
class DownloadRunnable implements Runnable {
    final DownloadTaskManager manager;

    DownloadRunnable(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        DownloadState task;
        while ((task = manager.next()) != null) {
            manager.download(task);
        }
    }
}
