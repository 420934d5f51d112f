/*
 * Syncs one category of learning data, chosen by type, between the local online_clound_data table
 * and a remote endpoint, running as an AsyncTask. The background step reads the stored timestamp
 * and the cached content. The UI-thread step posts them, and SyncResponseCallback2 feeds the reply
 * back into saveResponse or parseAndStore. getTypeCode picks the key layout: code 1 keys rows by
 * course, code 2 stores one row per JSON key, and code 0 keeps one row per type. Writes also
 * update the shared SyncStatus flag and timestamp for the type.
 */
package com.baidu.bgbedu.sync;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.bgbedu.net.HttpRequest2;
import com.baidu.bgbedu.net.HttpRequestSender;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.videodownload.manager.storage.CloudDataDao;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncTask extends AsyncTask{
    /**
     * Runs on the worker thread. If bduss is empty it returns an empty string at once, and that
     * empty string is still posted. Exact-match types read one cached row. Types matched by prefix
     * are rebuilt from per-key rows. A type matching no branch yields an empty string.
     */
    protected String queryLocal(String...param) {
        String content = "";
        if(TextUtils.isEmpty(bduss)){
            return content;
        }
        // updateTs is set here, so postToServer and the reply handlers compare against the
        // timestamp stored before this run. On the empty-bduss path it stays null.
        updateTs = loadProgress(type);
        if(type.equalsIgnoreCase("unlockCourse")){
            content = loadContent("online_clound_data");
        }else if(type.equalsIgnoreCase("unlockExamination")){
            content =loadContent("online_clound_data");
        }else if(type.equalsIgnoreCase("collectKnowledge")){
            content =loadContent("online_clound_data");
        }else if(type.equalsIgnoreCase("collectExamination")){
            content =loadContent("online_clound_data");
        }else if(type.startsWith("completeQuesProgress")){
            content =collectRecords("online_clound_data");
        }else if(type.startsWith("learnProgress")){
            content =collectRecords("online_clound_data");
        }else if(type.startsWith("examinationInfo")){
            content =collectRecords("online_clound_data");
        }else if(type.startsWith("completeExamsProgress")){
            content =collectRecords("online_clound_data");
        }else if(type.equalsIgnoreCase("wrongQuesSet")){
            content =loadContent("online_clound_data");
        }
        return content;
    }
    /**
     * Runs on the UI thread with whatever queryLocal returned.
     */
    protected void handleResult(String content){
        postToServer(content);
    }
    @Override
    protected Object doInBackground(Object[] os) {
        return queryLocal((String[]) os);
    }
    @Override
    protected void onPostExecute(Object o) {
        handleResult((String) o);
    }
    /**
     * Every call in this class passes the online_clound_data table name to it.
     */
    private CloudDataDao database;
    /**
     * type, uid and updateTs are package-visible because SyncResponseCallback2 reads them when
     * routing the reply.
     */
    String type;
    private String bduss;
    String uid;
    String updateTs;
    private String courseId;
    private Context context;
    private Activity activity;
    /**
     * The activity is kept for logout in updateActivityState. Its application context backs the
     * DAO and SyncStatus.
     */
    public SyncTask(Activity activity,String type,String bduss,String courseId,String uid){
        this.type=type;
        this.bduss=bduss;
        this.courseId=courseId;
        this.uid=uid;
        this.activity=activity;
        this.context=activity.getApplicationContext();
        this.database=new CloudDataDao(context);
    }
    /**
     * The second parameter is the whole data JSON. Only a timestamp row (flag 1) is written, under
     * a key that depends on the type code. For example, learnProgress with course_id c1 and uid u9
     * gives learnProgress-c1@u9, while code 0 and 2 types give type@uid. A code 1 reply without
     * course_id leaves the key empty, and the method returns without writing anything.
     */
    public void saveResponse(String type ,String newUpdateTs){
        Cursor cursor = null;
        try {
            JSONObject json=new JSONObject(newUpdateTs);
            String update_ts = json.optString("update_ts", "");
            String courseId = json.optString("course_id", "");
            String key="";
            int courseSpecific=0;
            switch (getTypeCode(type)){
                case 1:
                    //有特定课程的timestamp
                    if(!TextUtils.isEmpty(courseId)){
                        key=type+"-"+courseId+"@"+uid;
                        courseSpecific=1;
                    }
                    break;
                case 0:
                    //没有特定课程的timestamp
                    key=type+"@"+uid;
                    break;
                case 2:
                    //用type区分的
                    key=type+"@"+uid;
                    break;
            }
            if(TextUtils.isEmpty(key)){
                return;
            }
            if(database.existsByType("online_clound_data",key)){
                database.updateRecord("online_clound_data",key,uid,update_ts,1);
            }else{
                database.insertRecord("online_clound_data",key,uid,update_ts,1);
            }
            // The flag is cleared before the timestamp choice below, so it stays cleared even if
            // that lookup returns early.
            SyncStatus.getInstance(context).setFlag(type, false);
            //对于特定课程，只按用户当前课程的timestamp更新本地timestamp
            if(courseSpecific==0){
                SyncStatus.getInstance(context).setTimestamp(type, update_ts);
            }else{
                // A course-keyed reply moves the shared timestamp only as the course SyncStatus
                // reports as current: getUserId, or getBduss for completeExamsProgress. If that
                // value matches course_id, the new update_ts is used. Otherwise the stored
                // timestamp row of that course is copied in, and nothing changes if the row is
                // missing.
                String activeCourseId=SyncStatus.getInstance(activity.getApplicationContext()).getUserId();
                if(type.startsWith("completeExamsProgress")){
                    activeCourseId=SyncStatus.getInstance(activity.getApplicationContext()).getBduss();
                }
                if(activeCourseId!=null&&activeCourseId.equalsIgnoreCase(courseId)){
                    SyncStatus.getInstance(context).setTimestamp(type, update_ts);
                }else if(activeCourseId!=null&&!activeCourseId.equalsIgnoreCase(courseId)){
                    //用当前课程上一次的更新时间作为本地的timestamp
                    String oldCourseKey=type+"-"+activeCourseId+"@"+uid;
                    cursor=database.queryByUidAndType("online_clound_data", uid, oldCourseKey);
                    if(cursor==null){
                        return;
                    }
                    if(cursor.moveToFirst()){
                        String oldCourseTs=cursor.getString(cursor.getColumnIndex("content"));
                        SyncStatus.getInstance(context).setTimestamp(type,oldCourseTs);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }
    }
    /**
     * Here data holds an array under a key equal to the type, and only its first item is used. The
     * store method returns the timestamp it accepted, and the shared timestamp moves only when
     * that is non-empty.
     */
    public void parseAndStore(String type,String response,String uid,String localTs){
        String update_ts="";
        switch (getTypeCode(type)){
            case 1:
                update_ts=storeProgress(type,response,uid,localTs);
                break;
            case 0:
                //没有特定课程的timestamp
                update_ts=storeSingleItem(type,response,uid,localTs);
                break;
            case 2:
                //用type区分的
                update_ts=storeKeyedItems(type,response,uid,localTs);
                break;
        }
        if(!TextUtils.isEmpty(update_ts)){
            SyncStatus.getInstance(context).setTimestamp(type, update_ts);
        }
    }
    /**
     * Called for status code 2. Activities other than MainActivity and SecondActivity are left
     * alone.
     */
    public void updateActivityState(boolean forceReLogin) {
        if (null != activity) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).forceLogout(forceReLogin);
            } else if (activity instanceof SecondActivity) {
                ((SecondActivity) activity).logoutAndRelogin(forceReLogin);
            }
        }
    }
    /**
     * Reads the row keyed by the bare type for this uid. It returns {} when the row is missing,
     * the content is empty or the query throws, so a missing row is uploaded as an empty object.
     */
    public String loadContent(String tableName){
        Cursor cursor = null;
        String content="";
        try {
            cursor=database.queryByUidAndType(tableName,uid,type);
            if(cursor!=null&&cursor.moveToFirst()){
                content=cursor.getString(cursor.getColumnIndex("content"));
            }
            return TextUtils.isEmpty(content)?"{}":content;
        }catch(Exception e){
            e.printStackTrace();
            return TextUtils.isEmpty(content)?"{}":content;
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
    }
    /**
     * Used for code 0 types. It stores only when localTs is non-empty and differs
     * case-insensitively from the item's update_ts; a missing update_ts counts as 0. For example,
     * localTs 100 and newTs 120 saves the content under the type (flag 0) and 120 under type@uid
     * (flag 1), then returns 120. Equal values store nothing and return an empty string.
     */
    public String storeSingleItem(String type ,String response,String uid,String localTs ){
        String update_ts="";
        if(TextUtils.isEmpty(response)){
            return update_ts;
        }
        try{
            JSONObject json=new JSONObject(response);
            String data = json.optString(type, "");
            if(TextUtils.isEmpty(data)){
                return update_ts;
            }
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                JSONObject item = array.getJSONObject(0);
                String content = item.optString("content", "");
                String newTs = item.optString("update_ts", "0");
                //先判断本地的update_ts,再进行数据存储
                if (!TextUtils.isEmpty(localTs) && !localTs.equalsIgnoreCase(newTs)) {
                    String syncKey = type + "@" + uid;
                    database.saveRecord("online_clound_data",type,uid,content,0);
                    database.saveRecord("online_clound_data",syncKey,uid,newTs,1);
                    update_ts = newTs;
                    SyncStatus.getInstance(context).setFlag(type, false);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return update_ts;
    }
    /**
     * Matches rows whose key starts with type-courseId-, or with type- when courseId is empty.
     * Each object key is the last dash-separated part of the row key: learnProgress-c1-k and
     * examinationInfo-k both give k. Row keys with other part counts, such as a JSON key
     * containing a dash, are dropped. A repeated key keeps the last row. An exception yields an
     * empty string, not {}.
     */
    public String collectRecords(String tableName){
        String content="";
        Cursor cursor=null;
        JSONObject json=new JSONObject();
        try{
            String queryData=type+"-"+courseId+"-";
            if(TextUtils.isEmpty(courseId)){
                queryData=type+"-";
            }
            cursor=database.queryByUidAndTypePrefix(tableName,uid,queryData);
            while(cursor!=null&&cursor.moveToNext()){
                String value=cursor.getString(cursor.getColumnIndex("content"));
                String itemKey=cursor.getString(cursor.getColumnIndex("type"));
                String[] parts = itemKey.split("-");
                if (parts.length==3){
                    String keyName = parts[parts.length - 1];
                    json.put(keyName,value);
                }else if(parts.length==2){
                    String keyName = parts[parts.length - 1];
                    json.put(keyName,value);
                }
            }
            content=json.toString();
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return content;
    }
    /**
     * Used for code 2 types. Unlike storeSingleItem, it writes only when localTs equals the item's
     * update_ts and the content is non-empty; a null localTs stores nothing. Rows are deleted with
     * the bare type first. Then content {a:1} for examinationInfo is saved as examinationInfo-a
     * (flag 0), and the timestamp goes to type@uid.
     */
    public String storeKeyedItems(String type ,String response,String uid,String localTs ){
        String update_ts="";
        if(TextUtils.isEmpty(response)){
            return update_ts;
        }
        try{
            JSONObject json=new JSONObject(response);
            String data = json.optString(type, "");
            if(TextUtils.isEmpty(data)){
                return update_ts;
            }
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                JSONObject item = array.getJSONObject(0);
                String content = item.optString("content", "");
                String newTs = item.optString("update_ts", "0");
                String syncKey = type + "@" + uid;
                //先判断本地的update_ts,再进行数据存储
                if (null == localTs || !localTs.equalsIgnoreCase(newTs)) {
                    return update_ts;
                }
                if(!TextUtils.isEmpty(content)) {
                    JSONObject contentJson = new JSONObject(content);
                    Iterator it = contentJson.keys();
                    database.deleteByUidAndType("online_clound_data",type,uid);
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        String value = contentJson.getString(key);
                        String itemKey = type + "-" + key;
                        database.saveRecord("online_clound_data",itemKey,uid,value,0);
                    }
                    database.saveRecord("online_clound_data",syncKey,uid,newTs,1);
                    update_ts = newTs;
                    SyncStatus.getInstance(context).setFlag(type, false);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return update_ts;
    }
    /**
     * Only the three progress types matched exactly here use type-courseId@uid; every other type
     * uses type@uid. A missing or empty row gives 0. On an exception it returns what was read so
     * far, which is 0 if nothing was read.
     */
    public String loadProgress(String syncType){
        String path="0";
        Cursor cursor=null;
        try {
            String syncKey = syncType + "@" + uid;
            if (syncType.equalsIgnoreCase("completeQuesProgress")||syncType.equalsIgnoreCase("learnProgress")||syncType.equalsIgnoreCase("completeExamsProgress")) {
                syncKey = syncType + "-" + courseId + "@" + uid;
            } else if(syncType.equalsIgnoreCase("examinationInfo")){
                syncKey = syncType + "@" + uid;
            }
            cursor=database.queryByUidAndType("online_clound_data", uid, syncKey);
            if(cursor!=null&&cursor.moveToFirst()){
                path=cursor.getString(cursor.getColumnIndex("content"));
            }
            return TextUtils.isEmpty(path)?"0":path;
        }catch(Exception e){
            e.printStackTrace();
            return path;
        }finally{
            if(cursor!=null){
                cursor.close();
            }
        }
    }
    /**
     * Used for code 1 types. It writes only when localTs equals the item's update_ts and both
     * course_id and content are present. Rows under type-courseId are deleted, each content key is
     * saved as type-courseId-key, and the timestamp goes to type-courseId@uid. These rows are
     * written for any course. The flag is cleared and the timestamp returned only when the course
     * matches getUserId; otherwise the empty result stops parseAndStore from moving the shared
     * timestamp.
     */
    public String storeProgress(String type, String response,String uid,String localTs){
        String update_ts="";
        if(TextUtils.isEmpty(response)){
            return update_ts;
        }
        try {
            JSONObject json=new JSONObject(response);
            String data = json.optString(type, "");
            if(TextUtils.isEmpty(data)){
                return update_ts;
            }
            String syncKey;
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                JSONObject item = array.getJSONObject(0);
                String cs_id = item.optString("course_id", "");
                String content = item.optString("content", "");
                String newTs = item.optString("update_ts", "0");
                //判断本地的update_ts
                if (null == localTs || !localTs.equalsIgnoreCase(newTs)) {
                    return update_ts;
                }
                syncKey = type + "-" + cs_id + "@" + uid;
                if(TextUtils.isEmpty(cs_id)||TextUtils.isEmpty(content)){
                    return update_ts;
                }
                JSONObject contentJson = new JSONObject(content);
                Iterator it = contentJson.keys();
                database.deleteByUidAndType("online_clound_data",type+"-"+cs_id,uid);
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String value=contentJson.getString(key);
                    String itemKey=type+"-"+cs_id+"-"+key;
                    database.saveRecord("online_clound_data",itemKey,uid,value,0);
                }
                update_ts = newTs;
                database.saveRecord("online_clound_data",syncKey,uid, update_ts,1);
                //只有用户当前的courseId,才会更新。
                String currentCourse = SyncStatus.getInstance(activity.getApplicationContext()).getUserId();
                if(null!=currentCourse&&currentCourse.equalsIgnoreCase(cs_id)) {
                    SyncStatus.getInstance(context).setFlag(type, false);
                }else{
                    update_ts="";
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return update_ts;
    }
    /**
     * course_id and update_ts are sent only when non-empty. The callback holds this task, so the
     * reply is handled with the same type, uid and updateTs.
     */
    public void postToServer(String content){
        HttpRequest2 request = new HttpRequest2("https://sync.example/api/syncinfo?", "", 1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("type",type);
        if(!TextUtils.isEmpty(courseId)){
            params.put("course_id", courseId);
        }
        if(!TextUtils.isEmpty(updateTs)){
            params.put("update_ts", updateTs);
        }
        params.put("bduss",bduss);
        request.setCallback(new SyncResponseCallback2(this));
        request.setParams(params);
        HttpRequestSender sender = new HttpRequestSender(request);
        sender.send();
    }
    /**
     * Matching is exact and ignores case. A type that only starts with a progress name, which
     * queryLocal accepts by prefix, falls to 0.
     */
    public int getTypeCode(String syncType){
        if(syncType.equalsIgnoreCase("completeQuesProgress")||syncType.equalsIgnoreCase("learnProgress")||syncType.equalsIgnoreCase("completeExamsProgress")) {
            return 1;
        } else if(syncType.equalsIgnoreCase("examinationInfo")){
            return 2;
        }else{
            return 0;
        }
    }

}
