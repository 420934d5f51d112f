/*
 * Runnable that refreshes CacheClassActivity's screen from its current data. It shows the current
 * class name only when both collections are non-empty, then relayouts and notifies each list view
 * and adapter that exists.
 */
package com.baidu.bgbedu.videodownload.manager.main;

class CacheClassRefreshTask implements Runnable {
    final CacheClassActivity activity;

    CacheClassRefreshTask(final CacheClassActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.entriesByClass.size() > 0
                && activity.classNames.size() > 0) {
            activity.showMessage(activity.currentClassName);
        }
        if (activity.listView != null) {
            activity.listView.requestLayout();
        }
        if (activity.classAdapter != null) {
            activity.classAdapter.notifyDataSetChanged();
        }
        if (activity.swipeListView != null) {
            activity.swipeListView.requestLayout();
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        // Runs last, after every view and adapter present has been refreshed.
        activity.showLoadingState();
    }
}
