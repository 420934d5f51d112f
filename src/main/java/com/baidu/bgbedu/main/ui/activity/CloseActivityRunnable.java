package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.event.CloseActivityEvent;

/**
 * Closes the main screen some time after a type 2 close event.
 */
class CloseActivityRunnable implements Runnable {
    final MainActivity activity;
    final CloseActivityEvent event;

    CloseActivityRunnable(MainActivity activity, CloseActivityEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
