/*
 * Checks in the background only that the bduss credential is non-empty, then returns the sync
 * type, or "" when it is empty. Back on the UI thread, a non-empty result sends a getsyncinfo
 * request with type and bduss. SyncRequestCallback handles the reply: it passes the body to
 * parseResponse, which pulls data.accountInfo and stores it through saveAccountInfo, or it calls
 * notifyActivity to log the user out. The syncType and activity fields are package-visible so the
 * callback and MainRefreshRunnable can read them.
 */
package com.baidu.bgbedu.sync;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.bgbedu.net.HttpRequest2;
import com.baidu.bgbedu.net.HttpRequestSender;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.main.prefs.UserInfo;
import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.widget.sapi.SapiAccountManager2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountSyncTask2 extends AsyncTask<String, String, String> {
    /**
     * Read by SyncRequestCallback, which passes it back into parseResponse.
     */
    String syncType;
    private String bduss;
    /**
     * May be null; notifyActivity checks it, while the success path in SyncRequestCallback calls
     * runOnUiThread on it directly.
     */
    Activity activity;

    public AccountSyncTask2(Activity activity, String type, String bduss) {
        syncType = type;
        this.bduss = bduss;
        this.activity = activity;
    }

    /**
     * The params are ignored. An empty or null syncType gives an empty result just as a missing
     * bduss does, so no request follows.
     */
    protected String selectSyncType(String... params) {

        String syncType = this.syncType;

        if (TextUtils.isEmpty(bduss)) {
            return "";
        }
        return syncType;
    }

    public void requestSyncInfo() {

        HttpRequest2 httpRequest = new HttpRequest2("https://api.example/api/getsyncinfo?", "", 1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", syncType);
        params.put("bduss", bduss);
        // The callback keeps this task so the response can reach parseResponse, notifyActivity and
        // the activity.
        httpRequest.setCallback(new SyncRequestCallback(this));
        httpRequest.setParams(params);
        HttpRequestSender httpSender = new HttpRequestSender(httpRequest);
        httpSender.send();
    }


    @Override
    protected void onPostExecute(String result) {
        onSyncResult(result);
    }


    /**
     * Runs on the UI thread after doInBackground; the request is sent only when result is not empty.
     */
    protected void onSyncResult(String result) {

        if (!TextUtils.isEmpty(result)) {
            requestSyncInfo();
        }
        super.onPostExecute(result);
    }


    /**
     * str is only checked for emptiness. The reply is expected as {"data": ...}; optString gives
     * the JSON text of a nested object as well as a plain string, so either form parses at the
     * next step.
     */
    public void parseResponse(String str, String responseStr) {

        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(responseStr)) {
            return;
        }
        try {
            JSONObject result = new JSONObject(responseStr);
            String data = result.optString("data", "");
            JSONObject dataObj = new JSONObject(data);
            String accountInfo = dataObj.optString("accountInfo", "");
            if (!TextUtils.isEmpty(accountInfo)) {
                saveAccountInfo(accountInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * MainActivity gets forceLogout and SecondActivity gets logoutAndRelogin, both with
     * grabStatus. Any other activity type is ignored.
     */
    public void notifyActivity(boolean grabStatus) {
        if(activity == null) {
            return;
        }
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).forceLogout(grabStatus);
        } else if (activity instanceof SecondActivity) {
            ((SecondActivity)activity).logoutAndRelogin(grabStatus);
        }

    }

    /**
     * accountInfo must be JSON array text. Only element 0 is saved, and an empty array saves
     * nothing. Missing fields fall back to "" or "0", false and 0.
     */
    public void saveAccountInfo(String accountInfo) {
        try {
            JSONArray jArray = new JSONArray(accountInfo);
            if (jArray.length() > 0) {
                JSONObject obj = jArray.getJSONObject(0);
                UserInfo userInfo = new UserInfo();
                // The user id comes from the local account manager, not from the response.
                userInfo.userId = SapiAccountManager2.getInstance().getUid();
                userInfo.username = obj.optString("username", "");
                userInfo.vipExpireTs = obj.optString("vip_expire_ts", "");
                userInfo.code = obj.optString("code", "");
                userInfo.score = obj.optString("score", "0");
                userInfo.mobile = obj.optString("mobile", "");
                userInfo.email = obj.optString("email", "");
                userInfo.signDays = obj.optString("sign_days", "0");
                userInfo.lastSignTs = obj.optString("last_sign_ts", "");
                userInfo.isVip = obj.optBoolean("is_vip", false);
                userInfo.remainVipDays = obj.optInt("remain_vip_days", 0);
                userInfo.appRecord = obj.optString("apprecord", "");
                userInfo.bigAvatarUrl = obj.optString("big_avartar_url", "");
                UserPrefs.saveUserInfo(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the bduss check runs off the UI thread; the request itself is started later from
        // onPostExecute.
        return selectSyncType(params);
    }
}
