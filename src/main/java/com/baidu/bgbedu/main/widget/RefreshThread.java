/*
 * Checks off the main thread whether feedback info exists and posts the feedback red dot if so. It
 * then clears the fragment's refreshing flag, so startRefresh can run again.
 */
package com.baidu.bgbedu.main.widget;

import com.baidu.bgbedu.utils.FeedbackHelper;

class RefreshThread extends Thread {
    final MineFragment owner;

    RefreshThread(MineFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (FeedbackHelper.hasFeedbackInfo()) {
            owner.showFeedbackRedDot();
        }
        owner.refreshing = false;
    }
}
