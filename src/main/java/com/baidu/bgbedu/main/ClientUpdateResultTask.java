/*
 * Runs on the UI thread after an update check completes and uses the status string of the returned
 * info to decide whether to show an update dialog.
 */
package com.baidu.bgbedu.main;

import android.text.TextUtils;

import com.baidu.bgbedu.utils.LogUtil2;
import com.baidu.bgbedu.widget.dialog.UpdateDialog;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;
import com.baidu.commonx.util.NumberUtil;

class ClientUpdateResultTask implements Runnable{

    final ClientUpdateCallback parent;
    final ClientUpdateInfo info;
    final ClientUpdateInfo baseInfo;
    final RecommandAppInfo appInfo;

    ClientUpdateResultTask(ClientUpdateCallback parent, ClientUpdateInfo info, ClientUpdateInfo baseInfo,
            RecommandAppInfo appInfo) {
        super();
        this.parent = parent;
        this.info = info;
        this.baseInfo = baseInfo;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        if (info != null) {
            String status = info.mStatus;
            if (!TextUtils.isEmpty(status)) {
                // Status 1 leads to a dialog and status 0 only logs the info. Any other number, or
                // an empty or null status, does nothing.
                if (NumberUtil.toInteger(status).intValue() == 1) {
                    // Without a content URL, the activity builds its own dialog from the base info
                    // and the recommended app info. With a content URL, the activity's
                    // UpdateDialog is created once, reused on later runs, rebound to the activity
                    // and shown.
                    if (TextUtils.isEmpty(info.mContentUrl)) {
                        parent.activity.showUpdateDialog(baseInfo, appInfo);
                    } else {
                        if (parent.activity.updateDialog == null) {
                            parent.activity.updateDialog = new UpdateDialog(parent.activity,info);
                        }
                        parent.activity.updateDialog.setActivity(parent.activity);
                        parent.activity.updateDialog.show();
                    }
                } else if (NumberUtil.toInteger(status).intValue() == 0) {
                    LogUtil2.info("mainActivity","ClientUpdateInfo:"+info.toString());
                }
            }
        }
    }
}
