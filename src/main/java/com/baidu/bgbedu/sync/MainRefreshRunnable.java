/*
 * Posted to the UI thread by SyncRequestCallback after a successful sync. It refreshes the Mine
 * tab only when the task's activity is a MainActivity.
 */
package com.baidu.bgbedu.sync;

import com.baidu.bgbedu.main.ui.activity.MainActivity;

class MainRefreshRunnable implements Runnable {

    final com.baidu.bgbedu.sync.SyncRequestCallback owner;

    MainRefreshRunnable(com.baidu.bgbedu.sync.SyncRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if (owner.owner.activity instanceof MainActivity) {
            ((MainActivity) owner.owner.activity).refreshMineTab();
        }
    }
}
