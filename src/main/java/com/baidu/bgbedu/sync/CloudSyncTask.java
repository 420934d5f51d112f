/*
 * Pulls a user's study data from the sync service and stores it in the local database. The
 * AsyncTask background step only checks that a bduss credential is present; onPostExecute then
 * starts an HTTP request whose SyncResponseCallback feeds the response into saveSyncData.
 * saveSyncData splits the payload into sections, writes each one with saveJsonItem, saveCourseData
 * or saveExamInfo, and records its update_ts in SyncStatus. For a sync of type "all", an empty
 * section is instead filled from local_clound_data by a migrateLocal method. Each stored section
 * keeps a marker row holding its last timestamp, so an unchanged timestamp skips the rewrite.
 */
package com.baidu.bgbedu.sync;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.bgbedu.http.HttpRequest2;
import com.baidu.bgbedu.http.HttpRequestSender;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.main.prefs.UserInfo;
import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.utils.LoadingDialogController;
import com.baidu.bgbedu.utils.LoadingDialogFactory;
import com.baidu.bgbedu.videodownload.manager.storage.CloudDataDao;
import com.baidu.bgbedu.widget.sapi.SapiAccountManager2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：云端同步任务
 */
public class CloudSyncTask extends AsyncTask<String,Integer,String> {
    /**
     * Screen that launched the sync. The callbacks cast it to MainActivity or SecondActivity to
     * report results, and its application context feeds the database and SyncStatus.
     */
    Activity activity ;
    /**
     * Loading dialog shared with SyncResponseCallback, which dismisses it on each response
     * outcome. It is created in the constructor but shown only when forceRefresh is set.
     */
    LoadingDialogController progressDialog;
    private Context appContext;
    // 同步的类型
    String syncType;
    /**
     * Login credential sent as the bduss parameter; when it is empty the background step yields ""
     * and no request is made.
     */
    private String bduss;
    /**
     * Course the sync is about: sent as course_id, picks which progress timestamp saveCourseData
     * returns, and builds the local row prefix in migrateLocalCourse.
     */
    private String courseId;
    /**
     * Fallback device id, sent only when CommonParam returns an empty id.
     */
    private String deviceId;
    private CloudDataDao dbHelper;
    /**
     * Set for user-started syncs: shows the dialog, adds device_id for "all", and enables the
     * SecondActivity refresh and the SyncProgressHelper notice.
     */
    boolean forceRefresh = false;

    /**
     * The dialog is built from the passed activity before the fields are set, and appContext is
     * taken from that same activity, so act must not be null.
     */
    public CloudSyncTask(Activity act, String type, String b, String cid, String id, boolean refresh){
        progressDialog = LoadingDialogFactory.createLoadingDialog(act);
        syncType = type;
        bduss = b;
        courseId = cid;
        deviceId = id;
        activity = act;
        forceRefresh = refresh;
        appContext = activity.getApplicationContext();
        dbHelper = new CloudDataDao(appContext);
    }
    @Override
    protected void onPreExecute() {
        // Without forceRefresh the sync runs silently. With it, tapping the dialog calls
        // refreshActivity, which reports a failed sync to the activity.
        if(forceRefresh) {
            progressDialog.showLoading(new DialogClickListener(this));
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // No network work happens here. The varargs are ignored, and the result is only the sync
        // type or "" as a go/no-go signal for onPostExecute.
        return resolveSyncType(params);
    }

    @Override
    protected void onPostExecute(String result) {
        syncAfterCheck(result);
    }

    /**
     * Example: syncType "all" with a non-empty bduss returns "all"; with an empty or null bduss it
     * returns "". The params are not read.
     */
    protected String resolveSyncType(String... params) {
        String type = syncType;
        if (TextUtils.isEmpty(bduss)) {
            type = "";
        }
        return type;
    }

    protected void syncAfterCheck(String result) {
        // An empty result means no credential: the dialog is closed and the activity gets neither
        // a success nor a failure callback.
        if (!TextUtils.isEmpty(result)) {
            startSyncRequest();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * 发起请求
     */
    public void startSyncRequest() {
        // Builds the query parameters and sends them; the response arrives in
        // SyncResponseCallback, which calls back into this task. Example: type "learnProgress"
        // with course "c1" sends type, course_id and bduss; a forced "all" sends type, device_id
        // and bduss.
        Map<String, String> params = null;
        HttpRequest2 request2 = null;
        request2 = new HttpRequest2("https://sync.example/api/getsyncinfo?", "", 1);
        params = new HashMap<String, String>();
        params.put("type", syncType);
        if (!TextUtils.isEmpty(courseId) && !syncType.equals("all")) {
            params.put("course_id", courseId);
        }
        if (forceRefresh && syncType.equals("all")) {
            String cid = CommonParam.getCUID(appContext.getApplicationContext());
            params.put("device_id", TextUtils.isEmpty(cid) ? deviceId : cid);
        }
        params.put("bduss", bduss);

        // Passing this task lets the callback reach the dialog, the activity and saveSyncData.
        request2.setCallback(new SyncResponseCallback(this));
        request2.setParams(params);
        HttpRequestSender sender = new HttpRequestSender(request2);
        sender.send();
    }

    /**
     * Reads only the first element of the accountInfo array and saves it through UserPrefs, with
     * missing fields falling back to defaults. Returns its update_ts ("0" when absent), or "" if
     * the array is empty or does not parse.
     */
    public String parseUserInfo(String data) {
        String updateTs = "";
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                JSONObject userData = jsonArray.getJSONObject(0);
                UserInfo userInfo = new UserInfo();
                // The user id comes from the signed-in account, not from the response.
                userInfo.userId = SapiAccountManager2.getInstance().getUid();
                userInfo.username = userData.optString("username", "");
                userInfo.vipExpireTs = userData.optString("vip_expire_ts", "");
                userInfo.code = userData.optString("code", "");
                userInfo.score = userData.optString("score", "0");
                userInfo.mobile = userData.optString("mobile", "");
                userInfo.email = userData.optString("email", "");
                userInfo.signDays = userData.optString("sign_days", "0");
                userInfo.lastSignTs = userData.optString("last_sign_ts", "");
                userInfo.isVip = userData.optBoolean("is_vip", false);
                userInfo.remainVipDays = userData.optInt("remain_vip_days", 0);
                userInfo.appRecord = userData.optString("apprecord", "");
                userInfo.bigAvatarUrl = userData.optString("big_avartar_url", "");
                userInfo.userIsSigned = userData.optBoolean("today_sign", false);
                updateTs = userData.optString("update_ts", "0");
                UserPrefs.saveUserInfo(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return updateTs;
    }

    /**
     * 处理同步的数据
     */
    public void saveSyncData(String type, String rs) {
        // The response body holds a data field whose value is itself JSON text, so it is parsed
        // twice. Both type and rs must be non-empty, or nothing is stored.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(rs)) { // 保存数据到本地
            try {
                JSONObject urData = new JSONObject(rs);
                String data = urData.optString("data", "");
                // A data field that is missing or is not an object makes this parse throw, so
                // nothing is saved.
                JSONObject jo = new JSONObject(data);
                String accountInfoData = jo.optString("accountInfo", "");
                String unlockCourseData = jo.optString("unlockCourse", "");
                String unlockExamData = jo.optString("unlockExamination", "");
                String collKnowledgeData = jo.optString("collectKnowledge", "");
                String collExaminationData = jo.optString("collectExamination", "");
                String wrongSetData = jo.optString("wrongQuesSet", "");
                String complQuProgData = jo.optString("completeQuesProgress", "");
                String complExamProgData = jo.optString("completeExamsProgress", "");
                String learnProgData = jo.optString("learnProgress", "");
                String compeInfoData = jo.optString("examinationInfo", "");

                String timeStamp = "";
                // Account info's timestamp is recorded under the sync type passed in, not under a
                // section name like the other sections.
                if (!TextUtils.isEmpty(accountInfoData)) {
                    timeStamp = parseUserInfo(accountInfoData);
                    if (!TextUtils.isEmpty(timeStamp)) {
                        SyncStatus.getInstance(appContext).setTimestamp(type, timeStamp);
                    }
                }

                // Each section from here on follows one rule: non-empty server data is stored and
                // its returned timestamp recorded. An empty section is filled from local data only
                // when the sync type is "all".
                if (!TextUtils.isEmpty(unlockCourseData)) {
                    timeStamp = saveJsonItem("unlockCourse", unlockCourseData);
                    if (!TextUtils.isEmpty(timeStamp)) {
                        SyncStatus.getInstance(appContext).setTimestamp("unlockCourse", timeStamp);
                    }
                } else if (type.equals("all")) {
                    migrateLocalData("unlockCourse");
                }

                if (!TextUtils.isEmpty(unlockExamData)) {
                    timeStamp = saveJsonItem("unlockExamination", unlockExamData);
                    if (!TextUtils.isEmpty(timeStamp)) {
                        SyncStatus.getInstance(appContext).setTimestamp("unlockExamination", timeStamp);
                    }
                } else if (type.equals("all")) {
                    migrateLocalData("unlockExamination");
                }

                if (!TextUtils.isEmpty(collKnowledgeData)) {
                    timeStamp = saveJsonItem("collectKnowledge", collKnowledgeData);
                    if (!TextUtils.isEmpty(timeStamp)) {
                        SyncStatus.getInstance(appContext).setTimestamp("collectKnowledge", timeStamp);
                    }
                } else if (type.equals("all")) {
                    migrateLocalData("collectKnowledge");
                }

                if (!TextUtils.isEmpty(collExaminationData)) {
                    timeStamp = saveJsonItem("collectExamination", collExaminationData);
                    if (!TextUtils.isEmpty(timeStamp)) {
                        SyncStatus.getInstance(appContext).setTimestamp("collectExamination", timeStamp);
                    }
                } else if (type.equals("all")) {
                    migrateLocalData("collectExamination");
                }

                if (!TextUtils.isEmpty(wrongSetData)) {
                    timeStamp = saveJsonItem("wrongQuesSet", wrongSetData);
                    if (!TextUtils.isEmpty(timeStamp)) {
                        SyncStatus.getInstance(appContext).setTimestamp("wrongQuesSet", timeStamp);
                    }
                } else if (type.equals("all")) {
                    migrateLocalData("wrongQuesSet");
                }

                // The three progress sections hold per-course arrays, so they go through
                // saveCourseData and migrateLocalCourse.
                if (!TextUtils.isEmpty(complQuProgData)) {
                    timeStamp = saveCourseData("completeQuesProgress", complQuProgData);
                    if (!TextUtils.isEmpty(timeStamp)) {
                        SyncStatus.getInstance(appContext).setTimestamp("completeQuesProgress", timeStamp);
                    }
                } else if (type.equals("all")) {
                    migrateLocalCourse("completeQuesProgress");
                }

                if (!TextUtils.isEmpty(learnProgData)) {
                    timeStamp = saveCourseData("learnProgress", learnProgData);
                    if (!TextUtils.isEmpty(timeStamp)) {
                        SyncStatus.getInstance(appContext).setTimestamp("learnProgress", timeStamp);
                    }
                } else if (type.equals("all")) {
                    migrateLocalCourse("learnProgress");
                }

                if (!TextUtils.isEmpty(complExamProgData)) {
                    timeStamp = saveCourseData("completeExamsProgress",
                            complExamProgData);
                    if (!TextUtils.isEmpty(timeStamp)) {
                        SyncStatus.getInstance(appContext).setTimestamp(
                                "completeExamsProgress", timeStamp);
                    }
                } else if (type.equals("all")) {
                    migrateLocalCourse("completeExamsProgress");
                }

                // Exam info is split into per-key rows by saveExamInfo.
                if (!TextUtils.isEmpty(compeInfoData)) {
                    timeStamp = saveExamInfo("examinationInfo", compeInfoData);
                    if (!TextUtils.isEmpty(timeStamp)) {
                        SyncStatus.getInstance(appContext).setTimestamp("examinationInfo",
                                timeStamp);
                    }
                } else if (type.equals("all")) {
                    migrateLocalExam("examinationInfo");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores one whole-content section for the signed-in user. Returns the update_ts of the first
     * array element ("0" if it has none), or "" when the user id or data is empty or the array has
     * no elements. Only element 0 is read.
     */
    public String saveJsonItem(String type, String jsonData) {
        String timeStamp = "";
        String userId = SapiAccountManager2.getInstance(appContext).getUid();
        Cursor cursor = null;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(jsonData)) { // 保存数据到本地
            try {
                JSONArray jsonArray = new JSONArray(jsonData);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String content = jsonObject.optString("content", "");
                    // An empty JSON object is stored as "".
                    content = content.equals("{}") ? "" : content;
                    timeStamp = jsonObject.optString("update_ts", "0");
                    // Marker row key, e.g. "unlockCourse@42" for user 42; its content column holds
                    // the timestamp last stored.
                    String itemType = type + "@" + userId;
                    cursor = dbHelper.queryByUidAndType("online_clound_data", userId, itemType);
                    if (cursor != null && cursor.moveToFirst()) {
                        String tempTimeStamp = cursor.getString(cursor
                                .getColumnIndex("content"));
                        int flag = cursor.getInt(cursor.getColumnIndex("status"));
                        // Same timestamp: the data is left untouched and only the SyncStatus flag
                        // is set, true when the marker's status is 0.
                        if (timeStamp.equals(tempTimeStamp)) {
                            if (flag == 0) {
                                SyncStatus.getInstance(appContext).setFlag(type, true);
                            } else {
                                SyncStatus.getInstance(appContext).setFlag(type, false);
                            }
                        } else {
                            // Newer data: rows whose type starts with "type@" are removed, the
                            // content row is saved, and a fresh marker with status 1 records the
                            // timestamp.
                            dbHelper.deleteByTypePrefix("online_clound_data", type + "@");
                            dbHelper.saveRecord("online_clound_data", type, userId, content, 0);
                            dbHelper.insertRecord("online_clound_data", itemType, userId, timeStamp, 1);
                        }
                    } else {
                        // No marker yet: the same write as for newer data.
                        dbHelper.deleteByTypePrefix("online_clound_data", type + "@");
                        dbHelper.saveRecord("online_clound_data", type, userId, content, 0);
                        dbHelper.insertRecord("online_clound_data", itemType, userId, timeStamp, 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return timeStamp;
    }

    /**
     * 本地已有数据制作同步, 只有同步all的时候才会处理
     */
    public void migrateLocalData(String type) {
        // Used when an "all" sync returns nothing for a section. Copies the first
        // local_clound_data row of that type to the online table for the current user, writes
        // marker "type@uid" with timestamp "0", and sets the flag to true. Skipped when no user id
        // is available.
        String userId = SapiAccountManager2.getInstance(appContext).getUid();
        Cursor cursor = null;
        if (!TextUtils.isEmpty(userId)) { // 保存数据到本地
            try {
                cursor = dbHelper
                        .queryByType("local_clound_data", type);
                String data = "";
                // With no local row, an empty content row is still inserted.
                if (cursor != null && cursor.moveToFirst()) {
                    data = cursor.getString(cursor.getColumnIndex("content"));
                }
                dbHelper.insertRecord("online_clound_data", type, userId, data, 0);

                String itemType = type + "@" + userId;
                dbHelper.insertRecord("online_clound_data", itemType, userId, "0", 1);
                SyncStatus.getInstance(activity.getApplicationContext()).setFlag(type, true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Stores each course entry of a progress array as one row per key plus a per-course marker.
     * Returns the update_ts of the entry matching this task's courseId, or "" when none matches.
     */
    public String saveCourseData(String type, String jsonData) {
        String timeStamp = "";
        String userId = SapiAccountManager2.getInstance(appContext).getUid();
        Cursor cursor = null;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(jsonData)) { // 保存数据到本地
            try {
                boolean isCurrCid = false;
                JSONArray currProgress = new JSONArray(jsonData);
                for (int i = 0; i < currProgress.length(); i++) {
                    isCurrCid = false;
                    JSONObject courseProgress = currProgress.getJSONObject(i);
                    String courseId = courseProgress.optString("course_id", "");
                    String content = courseProgress.optString("content", "");
                    // A missing update_ts becomes "0", and the course match below ignores case.
                    String itemTimeStamp = courseProgress.optString("update_ts", "0");
                    // 只返回当前课程的时间戳
                    if (this.courseId.equalsIgnoreCase(courseId)) {
                        isCurrCid = true;
                        timeStamp = itemTimeStamp;
                    }

                    // save data to local db
                    if (!TextUtils.isEmpty(courseId)) {
                        String itemType = type + "-" + courseId + "@" + userId;
                        // The previous iteration's cursor is closed before each new query, so only
                        // the last one is left for finally.
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = dbHelper.queryByUidAndType("online_clound_data", userId, itemType);
                        if (cursor != null && cursor.moveToFirst()) {
                            String tempTimeStamp = cursor.getString(cursor.getColumnIndex("content"));
                            int flag = cursor.getInt(cursor.getColumnIndex("status"));
                            if (itemTimeStamp.equals(tempTimeStamp)) {
                                // Flags change only for the task's own course; other courses are
                                // written without touching SyncStatus.
                                if (isCurrCid && flag == 0) {
                                    SyncStatus.getInstance(appContext).setFlag(type, true);
                                } else if (isCurrCid) {
                                    SyncStatus.getInstance(appContext).setFlag(type, false);
                                }
                            } else {
                                // Changed timestamp: content must be a JSON object; its old key
                                // rows are cleared and each key gets a row. Example: type
                                // "learnProgress", course "c1" and content {"k1":"5"} give row
                                // "learnProgress-c1-k1" = "5".
                                if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(content)) {
                                    JSONObject contentItem = new JSONObject(content);
                                    Iterator<String> keySet = contentItem.keys();
                                    // Clears this course's key rows of this type for the user
                                    // before writing the new per-key rows.
                                    dbHelper.deleteByUidAndType("online_clound_data", type + "-" + courseId, userId);
                                    while (keySet.hasNext()) {
                                        String key = keySet.next().toString();
                                        String itemVal = contentItem.getString(key);
                                        String itemTypeId = type + "-" + courseId + "-" + key;
                                        dbHelper.insertRecord("online_clound_data", itemTypeId, userId, itemVal, 0);
                                    }
                                }
                                // Then the course marker is replaced, e.g. "learnProgress-c1@42"
                                // holding the new update_ts with status 1.
                                dbHelper.deleteByTypePrefix("online_clound_data", type + "-" + courseId + "@");
                                dbHelper.insertRecord("online_clound_data", itemType, userId, itemTimeStamp, 1);

                                if (isCurrCid) {
                                    SyncStatus.getInstance(appContext).setFlag(type, false);
                                }
                            }
                        } else {
                            // No marker yet: key rows are inserted without the clear step, then
                            // the marker is written.
                            if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(content)) {
                                JSONObject contentItem = new JSONObject(content);
                                Iterator<String> keySet = contentItem.keys();
                                while (keySet.hasNext()) {
                                    String key = keySet.next().toString();
                                    String itemVal = contentItem.getString(key);
                                    String itemTypeId = type + "-" + courseId + "-" + key;
                                    dbHelper.insertRecord("online_clound_data", itemTypeId, userId, itemVal, 0);
                                }
                            }

                            dbHelper.deleteByTypePrefix("online_clound_data", type + "-" + courseId + "@");
                            dbHelper.insertRecord("online_clound_data", itemType, userId, itemTimeStamp, 1);
                            if (isCurrCid) {
                                SyncStatus.getInstance(appContext).setFlag(type, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return timeStamp;
    }

    /**
     * Called on success and failure alike; it acts only for forced refreshes on a SecondActivity.
     */
    public void refreshSecondActivity() {
        if (forceRefresh && activity instanceof SecondActivity) {
            ((SecondActivity) activity).refreshAfterSync();
        }
    }

    /**
     * Failure notice through the hook both activity types expose; any other activity type gets
     * nothing. Called from the failure paths and the dialog click.
     */
    final void refreshActivity() {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).onSyncFailed();
        } else if (activity instanceof SecondActivity) {
            ((SecondActivity) activity).onSyncFailed();
        }

    }

    /**
     * 本地已有数据制作同步, 只有同步all的时候才会处理
     */
    public void migrateLocalCourse(String type) {
        // Copies every local_clound_data row whose type starts with "type-courseId-" (e.g.
        // "learnProgress-c1-") to the online table for the user, keeping the type unchanged. It
        // then writes marker "type-courseId@uid" with "0" and sets the flag to true.
        String userId = SapiAccountManager2.getInstance(appContext).getUid();
        Cursor cursor = null;
        if (!TextUtils.isEmpty(userId)) { // 保存数据到本地
            try {
                String typePrefix = type + "-" + courseId + "-";
                cursor = dbHelper.queryByTypePrefix("local_clound_data", typePrefix);
                while (cursor != null && cursor.moveToNext()) {
                    String typeId = cursor.getString(cursor.getColumnIndex("type"));
                    String data = cursor.getString(cursor.getColumnIndex("content"));
                    dbHelper.insertRecord("online_clound_data", typeId, userId, data, 0);
                }

                String itemType = type + "-" + courseId + "@" + userId;
                dbHelper.insertRecord("online_clound_data", itemType, userId, "0", 1);
                SyncStatus.getInstance(activity.getApplicationContext()).setFlag(type, true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Like saveJsonItem, reads only the first array element, but splits its content object into
     * one row per key named "type-key", e.g. "examinationInfo-k1".
     */
    public String saveExamInfo(String type, String jsonData) {
        String timeStamp = "";
        String userId = SapiAccountManager2.getInstance(appContext).getUid();
        Cursor cursor = null;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(jsonData)) { // 保存数据到本地
            try {
                JSONArray jsonArray = new JSONArray(jsonData);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String content = jsonObject.optString("content", "");
                    timeStamp = jsonObject.optString("update_ts", "0");
                    String itemType = type + "@" + userId;
                    cursor = dbHelper.queryByUidAndType("online_clound_data", userId, itemType);
                    if (cursor != null && cursor.moveToFirst()) {
                        String tempTimeStamp = cursor.getString(cursor.getColumnIndex("content"));
                        int flag = cursor.getInt(cursor.getColumnIndex("status"));
                        if (timeStamp.equals(tempTimeStamp)) {
                            if (flag == 0) {
                                SyncStatus.getInstance(appContext).setFlag(type, true);
                            } else {
                                SyncStatus.getInstance(appContext).setFlag(type, false);
                            }
                        } else {
                            // Changed timestamp: old rows of this type for the user are cleared
                            // before the key rows are written; empty content writes only the
                            // marker.
                            if (!TextUtils.isEmpty(content)) {
                                JSONObject contentItem = new JSONObject(content);
                                Iterator<String> keySet = contentItem.keys();
                                dbHelper.deleteByUidAndType("online_clound_data", type, userId);
                                while (keySet.hasNext()) {
                                    String key = keySet.next().toString();
                                    String itemVal = contentItem.getString(key);
                                    String itemTypeId = type + "-" + key;
                                    dbHelper.insertRecord("online_clound_data", itemTypeId, userId, itemVal, 0);
                                }
                            }
                            dbHelper.deleteByTypePrefix("online_clound_data", type + "@");
                            dbHelper.insertRecord("online_clound_data", itemType, userId, timeStamp, 1);
                        }
                    } else {
                        // No marker yet: key rows are inserted directly, then the marker is
                        // written.
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject contentItem = new JSONObject(content);
                            Iterator<String> keySet = contentItem.keys();
                            while (keySet.hasNext()) {
                                String key = keySet.next().toString();
                                String itemVal = contentItem.getString(key);
                                String itemTypeId = type + "-" + key;
                                dbHelper.insertRecord("online_clound_data", itemTypeId, userId, itemVal, 0);
                            }
                        }

                        dbHelper.deleteByTypePrefix("online_clound_data", type + "@");
                        dbHelper.insertRecord("online_clound_data", itemType, userId, timeStamp, 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return timeStamp;
    }

    /**
     * 本地已有数据制作同步, 只有同步all的时候才会处理
     */
    public void migrateLocalExam(String type) {
        // Copies every local row whose type starts with "type-" to the online table, then writes
        // marker "type@uid" with "0" and sets the flag to true.
        String userId = SapiAccountManager2.getInstance(appContext).getUid();
        Cursor cursor = null;
        if (!TextUtils.isEmpty(userId)) { // 保存数据到本地
            try {
                String typePrefix = type + "-";
                cursor = dbHelper.queryByTypePrefix("local_clound_data", typePrefix);
                while (cursor != null && cursor.moveToNext()) {
                    String typeId = cursor.getString(cursor.getColumnIndex("type"));
                    String data = cursor.getString(cursor.getColumnIndex("content"));

                    dbHelper.insertRecord("online_clound_data", typeId, userId, data, 0);
                }
                String itemType = type + "@" + userId;
                dbHelper.insertRecord("online_clound_data", itemType, userId, "0", 1);
                SyncStatus.getInstance(activity.getApplicationContext()).setFlag(type, true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
