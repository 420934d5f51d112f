package com.baidu.bgbedu.videodownload.manager.main;

import android.view.View;

/** Ends the loading state: the loading layout goes once the list is filled. */
class ShowLoadingStateTask implements Runnable {
    final CacheClassActivity activity;

    ShowLoadingStateTask(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
