/*
 * HTTP callback that hands a successful, non-empty response body to MainActivity.handleTagsResult
 * after checking that it parses as a JSON object. Failures are ignored.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.main.ui.activity.MainActivity;
import org.json.JSONObject;

import com.baidu.bgbedu.net.HttpCallback;
import com.baidu.commonx.base.error.HttpError;
import com.baidu.commonx.base.response.Response;

class JsonResponseHandler extends HttpCallback {
    final MainActivity activity;

    JsonResponseHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> stringResponseInfo) {
        try {
            if (stringResponseInfo != null && stringResponseInfo.result != null && stringResponseInfo.result.length() > 0) {
                String json = stringResponseInfo.result;
                // Parsing and re-serializing rejects bodies that are not a JSON object: the
                // exception is caught and printed, and handleTagsResult is not called.
                json = new JSONObject(json).toString();
                activity.handleTagsResult(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpError error, String json) {

    }
}
