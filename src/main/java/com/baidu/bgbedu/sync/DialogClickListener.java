/*
 * Loading dialog click handler; a tap makes the task report a failed sync to its activity.
 */
package com.baidu.bgbedu.sync;

import android.view.View;

class DialogClickListener implements View.OnClickListener {

    final CloudSyncTask syncTask;

    DialogClickListener(CloudSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onClick(View v) {
        syncTask.refreshActivity();
    }
}
