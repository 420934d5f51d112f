package com.baidu.bgbedu.videodownload.manager.main;

import android.view.View;

/** Shows the loading layout while the class is read. */
class RefreshDataTask implements Runnable {
    final CacheClassActivity activity;

    RefreshDataTask(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }
}
