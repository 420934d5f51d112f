/*
 * Sends type, bduss, course_id and uid to the sync server along AsyncTask's usual flow.
 * onLoadingStart runs on the UI thread first, then the request and the saving of accountInfo run
 * in the background, and finally one result callback runs back on the UI thread.
 */
package com.baidu.bgbedu.task;

import android.os.AsyncTask;

import com.baidu.bgbedu.http.HttpHelper;
import com.baidu.bgbedu.main.bean.BgbUserManager;
import com.baidu.commonx.base.net.RequestParams;

import org.json.JSONObject;

/**
 * 启动时同步登录会话：向同步服务器取用户信息并保存。服务器答复会话失效（状态码 2）时回调 onLogout，
 * 其余情况（包括请求失败，沿用本地数据）回调 onLoginSuccess。
 */
public class SessionSyncTask extends AsyncTask<String, Integer, Integer> {

    public interface SessionSyncCallback {
        void onLoginSuccess();

        void onLogout();

        void onLoadingStart();
    }

    private final String type;
    private final String bduss;
    private final String courseId;
    private final String uid;
    private final SessionSyncCallback callback;

    public SessionSyncTask(String type, String bduss, String courseId, String uid, SessionSyncCallback callback) {
        this.type = type;
        this.bduss = bduss;
        this.courseId = courseId;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadingStart();
    }

    /**
     * The execute() arguments are not read; the request is built entirely from the constructor's
     * values.
     */
    @Override
    protected Integer doInBackground(String... params) {
        try {
            RequestParams request = new RequestParams();
            request.add("type", type);
            request.add("bduss", bduss);
            request.add("course_id", courseId);
            request.add("uid", uid);
            JSONObject result = new JSONObject(new HttpHelper("SessionSyncTask")
                    .request("https://sync.example/api/getsyncinfo?", request));
            // optInt yields 0 when status has no code, so that case is handled like success and
            // data is saved. A missing status object throws and becomes -1.
            int code = result.getJSONObject("status").optInt("code");
            if (code == 0) {
                // data is read as a string and parsed again. When it is absent, the "{}" default
                // gives an empty object, and accountInfo then falls back to "[]".
                JSONObject data = new JSONObject(result.optString("data", "{}"));
                BgbUserManager.saveUserInfo(data.optString("accountInfo", "[]"));
            }
            return code;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (code == 2) {
            callback.onLogout();
        } else {
            callback.onLoginSuccess();
        }
    }
}
