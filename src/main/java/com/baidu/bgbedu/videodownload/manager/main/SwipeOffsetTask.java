/*
 * Runnable that sets the swipe list's left offset to the screen width minus the swipe delete
 * width; e.g. 1080 px minus 200 px leaves an 880 px offset.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import com.baidu.bgbedu.R;
import com.baidu.commonx.util.DeviceUtil;

class SwipeOffsetTask implements Runnable {
    final CacheClassActivity activity;

    SwipeOffsetTask(final CacheClassActivity activity) {
        this.activity = activity;
    }

    public void run() {
        int width = DeviceUtil.getScreenWidth(activity.getApplicationContext());
        width -= activity.getResources().getDimensionPixelOffset(R.dimen.swipe_delete_width);
        activity.swipeListView.setOffsetLeft(width);
    }
}
