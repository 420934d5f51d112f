/*
 * Receives the results of the client update check and moves each outcome onto the activity's UI
 * thread by wrapping it in a Runnable. Completed results go to ClientUpdateResultTask, errors to
 * ClientUpdateErrorTask, and exceptions to ClientUpdateExceptionTask.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.AppSearchInfo;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;

import org.json.JSONObject;

public class ClientUpdateCallback implements IClientUpdaterCallback {

    final MainActivity activity;

    public ClientUpdateCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompleted(final ClientUpdateInfo clientUpdateInfo, final RecommandAppInfo recommandInfo,
            AppSearchInfo searchInfo) {
        // The same ClientUpdateInfo is handed over twice: once as the info whose status is
        // checked, and once as the base info for showUpdateDialog. The search info is not passed
        // on.
        activity.runOnUiThread(new ClientUpdateResultTask(this, clientUpdateInfo, clientUpdateInfo, recommandInfo));
    }

    @Override
    public void onFetched(JSONObject result) {

    }

    @Override
    public void onError(final JSONObject result) {
        activity.runOnUiThread(new ClientUpdateErrorTask(this,result));
    }

    @Override
    public void onException(final JSONObject result) {
        activity.runOnUiThread(new ClientUpdateExceptionTask(this,result));
    }

}
