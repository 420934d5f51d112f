/*
 * Turns the HTTP answer to a check-in request into a success or failure reply to the page, through
 * MainActivity's sendCheckInSuccess or sendCheckInFailure.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.webkit.WebView;

import com.baidu.bgbedu.h5interface.model.JsRequest;
import com.baidu.commonx.base.HttpRequester;
import com.baidu.commonx.base.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hears the check-in answer: errno 0 is a success, anything else a failure.
 */
class LocationCallback implements HttpRequester.ResponseListener {
    final MainActivity activity;
    final WebView webView;
    final JsRequest jsRequest;

    LocationCallback(MainActivity activity, WebView webView, JsRequest jsRequest) {
        this.activity = activity;
        this.webView = webView;
        this.jsRequest = jsRequest;
    }

    @Override
    public void onResponse(String body) {
        try {
            // A null body is read as an empty object and a missing errno as -1, so both end as
            // failures. For example, {"errno":3} also fails.
            if (new JSONObject(body == null ? "{}" : body).optInt("errno", -1) == 0) {
                activity.sendCheckInSuccess(webView, jsRequest);
                return;
            }
        } catch (JSONException e) {
            // Invalid JSON falls through to the failure reply below.
            e.printStackTrace();
        }
        activity.sendCheckInFailure(webView, jsRequest);
    }

    @Override
    public void onError(HttpException error) {
        // Transport errors answer the page the same way as a non-zero errno.
        activity.sendCheckInFailure(webView, jsRequest);
    }
}
