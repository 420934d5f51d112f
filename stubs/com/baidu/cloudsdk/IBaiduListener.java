package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for the share SDK's result listener. */
public interface IBaiduListener {
    void onComplete();

    void onComplete(JSONObject result);

    void onComplete(JSONArray result);

    void onCancel();

    void onError(BaiduException e);
}
