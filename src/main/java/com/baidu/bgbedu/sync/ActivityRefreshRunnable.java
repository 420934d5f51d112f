/*
 * Posted through runOnUiThread after a successful sync; when the task's activity is a
 * MainActivity, calls its onSyncSucceeded hook.
 */
package com.baidu.bgbedu.sync;

import com.baidu.bgbedu.main.ui.activity.MainActivity;

class ActivityRefreshRunnable implements Runnable {

    final SyncResponseCallback callback;

    ActivityRefreshRunnable(SyncResponseCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        if (callback.syncTask.activity instanceof MainActivity) {
            ((MainActivity) callback.syncTask.activity).onSyncSucceeded();
        }
    }

}
