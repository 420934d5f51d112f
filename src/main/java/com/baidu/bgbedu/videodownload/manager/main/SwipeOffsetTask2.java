/*
 * Runnable that, only while the fragment is added, sets the swipe view's left offset to the screen
 * width minus the swipe_delete_width dimension.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import com.baidu.bgbedu.R;
import com.baidu.commonx.util.ScreenUtils;

class SwipeOffsetTask2 implements Runnable {
    final CacheDoingFragment fragment;

    SwipeOffsetTask2(CacheDoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.isAdded()) {
            // Example: a screen width of 1080 and a dimension of 240 px give an offset of 840.
            this.fragment.swipeView.setOffsetLeft((ScreenUtils.getScreenWidth(this.fragment.getActivity()) - this.fragment.getResources().getDimensionPixelOffset(R.dimen.swipe_delete_width)) - 0);
        }
    }
}
