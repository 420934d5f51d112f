package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.main.widget.MineFragment;

/**
 * Shows the Mine tab's logged-out picture and name.
 */
class RefreshMineRunnable implements Runnable {
    final MainActivity activity;

    RefreshMineRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((MineFragment) activity.fragments.get(3)).refresh();
    }
}
