/*
 * Runs one local-data request from a web page. It works on the current user's rows of the sync
 * table through CloudDataDao, then posts a CallbackRunnable that hands the JSON answer to the
 * page's callback. The request fields are fixed at construction, so each instance serves one
 * request.
 */
package com.baidu.bgbedu.sync;

import android.app.Activity;
import android.database.Cursor;
import android.webkit.WebView;

import com.baidu.bgbedu.h5interface.bridge.H5Bridge;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.videodownload.manager.storage.CloudDataDao;
import com.baidu.bgbedu.widget.sapi.SapiAccountManager2;

import org.json.JSONObject;

/**
 * 页面的本地数据请求：type 0 删除、1 读取、2 写入、3 更新同步表中 dataType 的记录。写入和删除标记
 * 该类数据待上传（dataType 中 "-" 之前的部分），结果 {resultCode, content} 回调页面。
 */
public class H5Task implements Runnable {
    static final String TABLE = "online_clound_data";

    final Activity activity;
    final WebView webView;
    final int type;
    final String callbackFun;
    final String callbackId;
    final String data;
    final String dataType;

    public H5Task(Activity activity, WebView webView, int type, String callbackFun, String callbackId,
            String data, String dataType) {
        this.activity = activity;
        this.webView = webView;
        this.type = type;
        this.callbackFun = callbackFun;
        this.callbackId = callbackId;
        this.data = data;
        this.dataType = dataType;
    }

    @Override
    public void run() {
        CloudDataDao dao = new CloudDataDao(activity.getApplicationContext());
        String uid = SapiAccountManager2.getInstance(activity).getUid();
        // Stays empty for anything but a read, and for a read that finds no row.
        String content = "";
        if (type == 1) {
            // Only the first matching row is read.
            Cursor cursor = dao.queryByUidAndType(TABLE, uid, dataType);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    content = cursor.getString(cursor.getColumnIndex("content"));
                }
                cursor.close();
            }
        } else {
            if (type == 0) {
                dao.deleteByType(TABLE, dataType);
            } else {
                // Every type other than 0 and 1 stores data here, 3 included.
                dao.saveRecord(TABLE, dataType, uid, data, 0);
            }
            // The marker keeps two dash parts only when there are exactly three: "a-b-c" gives
            // "a-b", while "a" and "a-b" both give "a"; the flag always uses the first part.
            String[] parts = dataType.split("-");
            // 同步标记行 type[-courseId]@uid 的 status 0 表示本地有未上传的修改
            String marker = parts.length == 3 ? parts[0] + "-" + parts[1] : parts[0];
            dao.updateStatus(TABLE, marker + "@" + uid, uid, 0);
            SyncStatus.getInstance(activity).setFlag(parts[0], true);
        }
        JSONObject result = new JSONObject();
        try {
            // The result code is "0" on every path, whatever the dao did.
            result.put("resultCode", "0");
            result.put("content", content == null ? "" : content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.post(new CallbackRunnable(result.toString()));
    }

    /** 在 UI 线程回调页面 */
    class CallbackRunnable implements Runnable {
        final String json;

        CallbackRunnable(String json) {
            this.json = json;
        }

        @Override
        public void run() {
            // Backslashes are doubled before quotes are escaped; in the other order, the backslash
            // added before each quote would be doubled again. For example, a"b becomes a\"b.
            H5Bridge.getInstance().callbackH5(callbackFun, callbackId,
                    json.replace("\\", "\\\\").replace("\"", "\\\""), webView);
        }
    }
}
