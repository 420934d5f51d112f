package com.baidu.bgbedu.main.ui.activity;

import android.webkit.WebView;

import com.baidu.bgbedu.h5interface.model.JsRequest;

/**
 * Answers the page's check-in request with the failure JSON, the same way as a success.
 */
class CheckInFailureRunnable extends CheckInSuccessRunnable {

    CheckInFailureRunnable(MainActivity activity, WebView webView, JsRequest jsRequest, String js) {
        super(activity, webView, jsRequest, js);
    }
}
