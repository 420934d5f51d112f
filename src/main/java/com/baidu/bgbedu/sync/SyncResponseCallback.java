/*
 * Handles the sync request's HTTP result for a CloudSyncTask. A body whose status.code is 0 is
 * stored via saveSyncData, after which MainActivity is told of success on the UI thread. A
 * non-zero code, an empty body, a transport failure or a parse exception dismisses the dialog and
 * reports failure through refreshActivity.
 */
package com.baidu.bgbedu.sync;

import org.json.JSONObject;

import com.baidu.bgbedu.http.HttpCallback;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.response.HttpResponse;

class SyncResponseCallback extends HttpCallback {

    final CloudSyncTask syncTask;

    SyncResponseCallback(CloudSyncTask task) {
        syncTask = task;
    }

    @Override
    public void onFailure(RequestError error, String content) {
        syncTask.progressDialog.dismiss();
        syncTask.refreshSecondActivity();
        syncTask.refreshActivity();
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        try {
            if (response != null && response.body != null && response.body.length() > 0) {
                String responseResult = response.body;
                JSONObject obj = new JSONObject(responseResult);
                JSONObject retJson = obj.optJSONObject("status");
                int code = retJson.optInt("code");
                // The early return here keeps refreshSecondActivity from running twice.
                if (code != 0) {
                    syncTask.progressDialog.dismiss();
                    syncTask.refreshSecondActivity();
                    syncTask.refreshActivity();
                    return;
                } else {
                    // SyncProgressHelper hears of completion before the data is saved, and only
                    // for forced refreshes.
                    if(syncTask.forceRefresh) {
                        SyncProgressHelper.getInstance(syncTask.activity).onSyncComplete();// 同步数据完成
                    }
                    syncTask.saveSyncData(syncTask.syncType, responseResult);
                    syncTask.progressDialog.dismiss();
                    syncTask.activity.runOnUiThread(new ActivityRefreshRunnable(this));
                }
            } else {
                syncTask.progressDialog.dismiss();
                syncTask.refreshActivity();
            }
            // Reached for both success and an empty body, so SecondActivity refreshes in both
            // cases.
            syncTask.refreshSecondActivity();
        } catch (Exception e) {
            e.printStackTrace();
            syncTask.progressDialog.dismiss();
            syncTask.refreshSecondActivity();
            syncTask.refreshActivity();
        }

    }

}
