/*
 * Reports each share-SDK callback to SecondActivity.notifyShareResult as one of three strings: a
 * cancel gives "share_cancel", all three completion forms give "share_success", and an error
 * prints its stack trace and gives "share_error".
 */
package com.baidu.bgbedu.main;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;

import org.json.JSONArray;
import org.json.JSONObject;

class SecondActivityShareListener implements IBaiduListener {

    final SecondActivity activity;

    SecondActivityShareListener(SecondActivity activity) {

        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.notifyShareResult("share_cancel");
    }

    @Override
    public void onComplete() {
        this.activity.notifyShareResult("share_success");
    }

    /**
     * Payloads are ignored, so any completion reports the same result.
     */
    @Override
    public void onComplete(JSONArray array) {
        this.activity.notifyShareResult("share_success");
    }

    @Override
    public void onComplete(JSONObject object) {
        this.activity.notifyShareResult("share_success");
    }

    @Override
    public void onError(BaiduException e) {
        e.printStackTrace();
        this.activity.notifyShareResult("share_error");
    }
}
