package com.baidu.bgbedu.main.ui.activity;

/**
 * Asks the current page to render again.
 */
class RefreshWebRunnable implements Runnable {
    final MainActivity activity;

    RefreshWebRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.notifyPageEnter();
    }
}
