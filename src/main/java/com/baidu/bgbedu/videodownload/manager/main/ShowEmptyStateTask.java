/*
 * Switches the class screen to its empty state: the empty layout shows and the swipe list leaves
 * the layout entirely.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.view.View;

class ShowEmptyStateTask implements Runnable {
    final CacheClassActivity activity;

    ShowEmptyStateTask(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.swipeListView.setVisibility(View.GONE);
    }
}
