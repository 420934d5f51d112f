/*
 * Tells the page whether a knowledge point, looked up by its name id, has been downloaded. It
 * reads the status from DownloadDao, maps it to satuscode, adds the network state and the request
 * args, and sends the escaped JSON to the named callback.
 */
package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;
import com.baidu.commonx.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the page with the download status of a knowledge point: satuscode 3 done, 2 queued,
 * 1 none; resultCode 2 when offline.
 */
class JsTaskRunnable implements Runnable {
    final MainActivity activity;
    final String nameId;
    final String args;
    final String callbackName;
    final String callbackId;

    JsTaskRunnable(MainActivity activity, String nameId, String args, String callbackName, String callbackId) {
        this.activity = activity;
        this.nameId = nameId;
        this.args = args;
        this.callbackName = callbackName;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        DownloadDao dao = new DownloadDao(activity.getApplicationContext());
        // The "newdownload" table is checked first, and "imagezip" is checked only when that
        // lookup returns a negative status.
        int status = dao.getStatusByNameId("newdownload", nameId);
        if (status < 0) {
            status = dao.getStatusByNameId("imagezip", nameId);
        }
        // Status 1 maps to 3, any negative status to 1, and anything else to 2. For example,
        // status 0 gives 2.
        int dealTag = status == 1 ? 3 : status < 0 ? 1 : 2;
        JSONObject obj = new JSONObject();
        try {
            obj.put("resultCode", NetworkUtils2.isNetworkAvailable(activity) ? "0" : "2");
            obj.put("satuscode", dealTag);
            if (args != null) {
                obj.put("args", args);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.callJs(callbackName, callbackId, activity.escapeJson(obj.toString()));
    }
}
