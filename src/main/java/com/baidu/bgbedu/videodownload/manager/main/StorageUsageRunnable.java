/*
 * Runnable that sizes the used-space bar in proportion to used versus total space on the best
 * storage path. It also writes a text with the used size and the usable space there. Nothing
 * happens unless all three views exist and the total space is nonzero.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.view.ViewGroup;

import java.io.File;

class StorageUsageRunnable implements Runnable {
    final StorageUsageUpdater task;

    StorageUsageRunnable(final StorageUsageUpdater task) {
        this.task = task;
    }

    public void run() {
        if (task.activity.bottomView != null && task.activity.bottomInfo != null
                && task.activity.bottomUsedView != null) {
            int availableWidth = task.activity.bottomView.getWidth();
            String bestPath = StorageUtils.getBestStoragePath();
            long totalSpace = new File(bestPath).getTotalSpace();
            if (totalSpace != 0) {
                // Long arithmetic that multiplies before dividing; e.g. a 1000 px bar, 2 GB used
                // and 32 GB total give 1000*2/32 = 62 px after truncation.
                int usedWidth = (int) (availableWidth * task.usedSpace / totalSpace);
                ViewGroup.LayoutParams params = task.activity.bottomUsedView.getLayoutParams();
                params.width = usedWidth;
                task.activity.bottomUsedView.setLayoutParams(params);
                String template = "占用空间%s,可用空间%s";
                String usedSpaceStr = StorageUtils.formatSize(task.usedSpace);
                // The second value shown is usable space, not total space.
                String totalSpaceStr = StorageUtils.formatSize(new File(bestPath).getUsableSpace());
                String formatString = String.format(template, usedSpaceStr, totalSpaceStr);
                task.activity.bottomInfo.setText(formatString);
            }
        }
    }
}
