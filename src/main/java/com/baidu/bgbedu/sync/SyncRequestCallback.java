/*
 * Handles the getsyncinfo reply for an AccountSyncTask2 by reading status.code from the JSON body.
 * Code 0 saves the account info through the task and posts a MainActivity refresh to the UI
 * thread, and code 2 forces a logout. Other codes, empty bodies and request failures have no
 * effect.
 */
package com.baidu.bgbedu.sync;

import org.json.JSONObject;

import com.baidu.bgbedu.net.HttpCallback;
import com.baidu.commonx.base.error.HttpError;
import com.baidu.commonx.base.response.Response;

class SyncRequestCallback extends HttpCallback {

    final AccountSyncTask2 owner;

    SyncRequestCallback(com.baidu.bgbedu.sync.AccountSyncTask2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response<String> result) {

        try {
            if (result != null && result.data != null && result.data.length() > 0) {
                String bodyStr = result.data;
                JSONObject body = new JSONObject(bodyStr);
                JSONObject statusObj = body.optJSONObject("status");
                // If "status" is absent, statusObj is null and this throws; the catch below prints
                // the error and nothing else happens.
                int statusCode = statusObj.optInt("code");

                switch (statusCode) {
                    case 0:
                        owner.parseResponse(owner.syncType, bodyStr);
                        owner.activity.runOnUiThread(new MainRefreshRunnable(this));
                        break;
                    case 2:
                        // Passed to notifyActivity as grabStatus.
                        owner.notifyActivity(true);
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpError error, String content) {

    }
}
