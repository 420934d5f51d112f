/*
 * Click handler that clears the download tasks held by ActivityStackManager, then sets the
 * activity's isDialogShowing flag back to false.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.main.ui.activity.MainActivity;
import android.view.View;

public class CancelDownloadClickListener implements View.OnClickListener {
    final MainActivity activity;

    public CancelDownloadClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 取消任务
        ActivityStackManager.getInstance().clearDownloadTasks();
        activity.isDialogShowing = false;
    }
}
