/*
 * Runnable carrying a used-space byte count that posts a StorageUsageRunnable to the activity's
 * bottomView, so the bar update runs on the UI thread.
 */
package com.baidu.bgbedu.videodownload.manager.main;

class StorageUsageUpdater implements Runnable {
    final VideoCacheManagerActivity activity;
    final long usedSpace;

    StorageUsageUpdater(final VideoCacheManagerActivity activity, long usedSpace) {
        this.activity = activity;
        this.usedSpace = usedSpace;
    }

    public void run() {
        activity.bottomView.post(new StorageUsageRunnable(this));
    }
}
