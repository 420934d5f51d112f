/*
 * Returns a check-in result to the page. The JSON in js is escaped by MainActivity.escapeJson and
 * passed, with the request's callback name and id, to H5Bridge.callbackH5 for the held WebView.
 * CheckInFailureRunnable reuses this unchanged for failures.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.webkit.WebView;

import com.baidu.bgbedu.h5interface.bridge.H5Bridge;
import com.baidu.bgbedu.h5interface.model.JsRequest;

/**
 * Answers the page's check-in request with the result JSON.
 */
class CheckInSuccessRunnable implements Runnable {
    final MainActivity activity;
    final WebView webView;
    final JsRequest jsRequest;
    final String js;

    CheckInSuccessRunnable(MainActivity activity, WebView webView, JsRequest jsRequest, String js) {
        this.activity = activity;
        this.webView = webView;
        this.jsRequest = jsRequest;
        this.js = js;
    }

    @Override
    public void run() {
        H5Bridge.getInstance().callbackH5(jsRequest.callbackName, jsRequest.callbackId, activity.escapeJson(js), webView);
    }
}
