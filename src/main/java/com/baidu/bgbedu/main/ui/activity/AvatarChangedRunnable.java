package com.baidu.bgbedu.main.ui.activity;

/**
 * Reloads the Mine tab after the avatar changed.
 */
class AvatarChangedRunnable implements Runnable {
    final MainActivity activity;

    AvatarChangedRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshMineTab();
    }
}
