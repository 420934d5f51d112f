/*
 * Builds the cache status list for the H5 page for the current course: rows for activity.courseId
 * come first from the newdownload table, then from the imagezip table for nameids not seen yet.
 * Each row gets a status from its stored state, which may turn into "3" after its collected update
 * timestamps are compared with the queued entry from ActivityStackManager.getDownloadInfos();
 * entries that fully match are removed. The result {count, type, list} is stored with addHistory,
 * which DownloadStatusPushTask reads back with getLastHistory, and the activity is asked to
 * refresh its web view.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.main.ui.activity.MainActivity;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.bgbedu.videodownload.manager.main.CacheTitleCount;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 汇总download表与imagezip表中当前classid下资源的缓存状态，
 * 结合缓存队列中的数据生成通知H5端切换状态的数据
 */
public class DownloadStatusTask implements Runnable{
    /**
     * Builds one status snapshot for every resource under the activity's courseId and passes it to
     * the H5 page.
     */
    final int actionType;
    /**
     * The activity supplies the course id, the application context for the DAO, and the web view
     * refresh.
     */
    final MainActivity activity;

    /**
     * actionType only selects the snapshot's type label: 20 gives cancel, 1 gives complete and 14
     * gives add. Any other value leaves the type out.
     */
    public DownloadStatusTask(MainActivity activity,int actionType) {
        super();
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public void run() {
        // 缓存队列中的任务，nameid -> CacheTitleCount
        Map<String, CacheTitleCount> downloadInfos = ActivityStackManager.getInstance().getDownloadInfos();
        // Cursors are declared outside the try so that the finally block can close whichever of
        // them was opened, even after an exception.
        Cursor download = null;
        Cursor imageZip = null;
        try {
            // open database
            DownloadDao dao = new DownloadDao(activity.getApplicationContext());
            // 已处理的nameid、最终消息、状态列表
            List<String> stringList=new ArrayList<String>();
            JSONObject msgall=new JSONObject();
            JSONArray list=new JSONArray();
            if (dao != null) {
                // 查询download表中该classid的数据
                download = dao.queryByColumnOrdered("newdownload", " classid=?", activity.courseId, "nameid");
            }
            // 循环查询download的每条数据，对每条数据分别进行处理
            while (download != null && download.moveToNext()) {
                // Stored status 1 gives cacheStatus "2". Every other value, negatives included,
                // stays "1" because the default is already "1". A queue mismatch below can still
                // change it to "3".
                int status = download.getInt(download.getColumnIndex("status"));
                String nameid = download.getString(download.getColumnIndex("nameid"));
                String downloadstr = download.getString(download.getColumnIndex("downloadjson"));
                String cacheStatus = "1";
                if (1 == status) {
                    cacheStatus = "2";
                } else if (status >= 0) {
                    cacheStatus = "1";
                }
                // A null or malformed downloadjson throws here and ends the whole run in the catch
                // block, so later rows are not reported either.
                JSONObject downloadJson = new JSONObject(downloadstr);
                String videoStr = downloadJson.optString("video");
                String imageStr = downloadJson.optString("pic");
                // 该字符串就是为了要拼接最终完成的时间戳
                String msg="";
                // videoCount counts the non-empty update_ts values and msg joins them with &,
                // video entries first and the single pic stamp last. For example, video stamps a,
                // empty and b plus pic c give msg a&b&c and videoCount 3.
                int videoCount = 0;
                if (!TextUtils.isEmpty(videoStr)) {
                    JSONArray videoArr = new JSONArray(videoStr);
                    for (int i = 0; i < videoArr.length(); i++) {
                        String update_ts = videoArr.getJSONObject(i).optString("update_ts");
                        if (!TextUtils.isEmpty(update_ts)){
                            videoCount++;
                            if (videoCount == 1){
                                msg+=update_ts;
                            }else{
                                msg += "&" + update_ts;
                            }
                        }
                    }
                    
                }
                if (!TextUtils.isEmpty(imageStr)) {
                    JSONObject updateJson = new JSONObject(imageStr);
                    String update_ts = updateJson.optString("update_ts");
                    if (!TextUtils.isEmpty(update_ts)){
                        if (videoCount == 0){
                            msg += update_ts;
                        }else{
                            msg += "&" + update_ts;
                        }
                        videoCount++;
                    }
                    
                }
                // Only resources still in the download queue map are compared; all others keep the
                // status taken from the table.
                if (downloadInfos.containsKey(nameid)){
                    CacheTitleCount titleCount = downloadInfos.get(nameid);
                    // A different number of stamps marks the resource "3" at once; equal counts go
                    // on to a stamp-by-stamp check.
                    if (videoCount == titleCount.getCount()){
                        // Each stamp must occur as a substring of the entry's label. A miss breaks
                        // out of the loop, and isEqual is set only on reaching index videoCount -
                        // 1. With a label containing a and b but not c, the loop stops at c and
                        // the status becomes "3". With no stamps, msg is empty and split yields
                        // one empty piece; index 0 never equals -1, so a queued count of 0 also
                        // yields "3".
                        String[] results = msg.split("&");
                        boolean isEqual = false;
                        for(int i=0;i<results.length;i++){
                            if (titleCount.getLabel().contains(results[i])){
                                // A full match removes the nameid from the map returned by
                                // getDownloadInfos, and the status from the table stands.
                                if (i == videoCount - 1){
                                    // 经过循环匹配所有时间所得到的结果
                                    isEqual = true;
                                    // 从Map中移除该项
                                    downloadInfos.remove(nameid);
                                }
                            }else{
                                break;
                            }
                        }
                        if (!isEqual){
                            cacheStatus = "3";
                        }
                    }else{
                        cacheStatus = "3";
                    }
                }

                // 把得到的所有数据进行处理
                JSONObject object=new JSONObject();
                // Each resource becomes one {status, id} object in the list.
                object.putOpt("status",cacheStatus);
                object.putOpt("id",nameid);
                list.put(object);
                // Recording the nameid lets the imagezip pass skip resources already reported.
                stringList.add(nameid);
            }
            
            // download表中没有的资源，再从imagezip表中补充
            if (dao != null) {
                imageZip = dao.queryByColumnOrdered("imagezip", " classid=?", activity.courseId, "nameid");
            }
            while (imageZip != null && imageZip.moveToNext()) {
                String namId = imageZip.getString(imageZip.getColumnIndex("nameid"));
                // The imagezip rows repeat the download-row derivation, stamp matching included,
                // but only for nameids not reported so far. Adding each one to stringList also
                // skips repeated nameids within imagezip.
                if (!stringList.contains(namId)) {
                    int status = imageZip.getInt(imageZip.getColumnIndex("status"));
                    String downloadstr = imageZip.getString(imageZip.getColumnIndex("downloadjson"));
                    String cacheStatus="1";
                    if (1 == status) {
                        cacheStatus = "2";
                    } else if (status >= 0) {
                        cacheStatus = "1";
                    }
                    JSONObject downloadJson = new JSONObject(downloadstr);
                    String videoStr = downloadJson.optString("video");
                    String imageStr = downloadJson.optString("pic");
                    // 该字符串就是为了要拼接最终完成的时间戳
                    String msg="";
                    int videoCount = 0;
                    if (!TextUtils.isEmpty(videoStr)) {
                        JSONArray videoArr = new JSONArray(videoStr);
                        for (int i = 0; i < videoArr.length(); i++) {
                            String update_ts = videoArr.getJSONObject(i).optString("update_ts");
                            if (!TextUtils.isEmpty(update_ts)){
                                videoCount++;
                                if (videoCount == 1){
                                    msg+=update_ts;
                                }else{
                                    msg += "&" + update_ts;
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(imageStr)) {
                        JSONObject updateJson = new JSONObject(imageStr);
                        String update_ts = updateJson.optString("update_ts");
                        if (!TextUtils.isEmpty(update_ts)){
                            if (videoCount == 0){
                                msg += update_ts;
                            }else{
                                msg += "&" + update_ts;
                            }
                            videoCount++;
                        }
                    }
                    if (downloadInfos.containsKey(namId)){
                        CacheTitleCount titleCount = downloadInfos.get(namId);
                        if (videoCount == titleCount.getCount()){
                            String[] results = msg.split("&");
                            boolean isEqual = false;
                            for(int i=0;i<results.length;i++){
                                if (titleCount.getLabel().contains(results[i])){
                                    if (i == videoCount - 1){
                                        // 经过循环匹配所有时间所得到的结果
                                        isEqual = true;
                                        // 从Map中移除该项
                                        downloadInfos.remove(namId);
                                    }
                                }else{
                                    break;
                                }
                            }
                            if (!isEqual){
                                cacheStatus = "3";
                            }
                        }else{
                            cacheStatus = "3";
                        }
                    }
                    // 所有数据进行最后处理
                    JSONObject object=new JSONObject();
                    object.putOpt("status",cacheStatus);
                    object.putOpt("id",namId);
                    list.put(object);
                    stringList.add(namId);
                }
            }
            
            stringList.clear();
            // count is always "1", whatever the list length.
            msgall.putOpt("count","1");
            String tp = "";
            switch (actionType){
                case 20:
                    tp = "cancel";
                    break;
                case 1:
                    tp = "complete";
                    break;
                case 14:
                    tp = "add";
                    break;
            }
            if (!TextUtils.isEmpty(tp)){
                msgall.putOpt("type",tp);
            }
            msgall.putOpt("list",list);
            // 保存状态数据
            ActivityStackManager.getInstance().addHistory(msgall.toString());
            activity.refreshWebViewDelayed();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // close db cursor
            if (download != null) {
                download.close();
            }
            if (imageZip != null) {
                imageZip.close();
            }
        }
    }
}
