/*
 * Looks up one download's status and reports it, as escaped JSON, to a named JavaScript callback
 * in the page.
 */
package com.baidu.bgbedu.main;

import android.text.TextUtils;

import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;
import com.baidu.commonx.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadStatusCallbackRunnable implements Runnable {
    final SecondActivity activity;

    final String nameId;

    final String args;

    final String callbackName;

    final String callbackId;

    DownloadStatusCallbackRunnable(SecondActivity activity, String nameId, String args,
            String callbackName, String callbackId) {
        this.activity = activity;
        this.nameId = nameId;
        this.args = args;
        this.callbackName = callbackName;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        DownloadDao dao = new DownloadDao(activity.getApplicationContext());
        int status = dao.getStatusByNameId("newdownload", nameId);
        // If newdownload gives a negative status, the lookup falls back to imagezip.
        if (status < 0) {
            status = dao.getStatusByNameId("imagezip", nameId);
        }
        int dealTag;
        // Maps status to dealTag: 1 gives 3, a negative value gives 1, anything else gives 2. For
        // example, status 0 gives 2.
        if (status == 1) {
            dealTag = 3;
        } else if (status < 0) {
            dealTag = 1;
        } else {
            dealTag = 2;
        }
        String resultCode = "0";
        boolean isNetAvailable = NetworkUtils2.isNetworkAvailable(activity.activity);
        // resultCode is "0" with a network and "2" without one; the status is sent in both cases.
        if (!isNetAvailable) {
            resultCode = "2";
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("resultCode", resultCode);
            obj.put("satuscode", dealTag);
            if (args != null) {
                obj.put("args", args);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Escaped so the JSON fits inside the single-quoted JS string argument.
        String result = activity.escapeJsString(obj.toString());
        String str = "";
        // With no webView or no callback name, str stays empty and evalJs receives "". A null
        // callbackId appears in the call as the text null.
        if (activity.webView != null && !TextUtils.isEmpty(callbackName)) {
            String id = callbackId == null ? null : activity.escapeJsString(callbackId);
            str = "javascript:" + callbackName + "('" + id + "','" + result + "');";
        }
        activity.evalJs(str);
    }
}
