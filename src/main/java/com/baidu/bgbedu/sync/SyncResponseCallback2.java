/*
 * Routes the server's reply to a sync upload back into the SyncTask that sent it. The body is
 * parsed as JSON and status.code is read: code 0 passes the data payload to saveResponse or
 * parseAndStore, code 2 asks the task's activity to log out, and any other code, an empty body or
 * a parse error changes nothing.
 */
package com.baidu.bgbedu.sync;

import android.text.TextUtils;

import com.baidu.bgbedu.net.HttpCallback;
import com.baidu.commonx.base.error.HttpError;
import com.baidu.commonx.base.response.Response;

import org.json.JSONObject;

class SyncResponseCallback2 extends HttpCallback{
    final SyncTask task;
    SyncResponseCallback2(SyncTask task){
        this.task=task;
    }
    @Override
    public void onSuccess(Response<String> response) {
        try{
            if(response!=null&&response.body!=null&&response.body.length()>0){
                String newJson = response.body;
                String data;
                JSONObject json=new JSONObject(newJson);
                JSONObject status=json.optJSONObject("status");
                int code=status.optInt("code");
                switch (code){
                    case 0:
                        data=json.optString("data", "");
                        // When the data object carries its own update_ts, the whole data string
                        // goes to saveResponse. Otherwise parseAndStore compares the data against
                        // the timestamp the task read before uploading.
                        String newUpdateTs = new JSONObject(data).optString("update_ts", "");
                        if(!TextUtils.isEmpty(newUpdateTs)){
                            task.saveResponse(task.type, data);
                        }else{
                            task.parseAndStore(task.type, data, task.uid, task.updateTs);
                        }
                        break;
                    case 2:
                        //重新登陆
                        task.updateActivityState(false);
                        break;
                    default:
                        break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onFailure(HttpError ex, String msg) {

    }
}
