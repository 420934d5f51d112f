package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.h5interface.bridge.H5Bridge;

/**
 * Calls the page's callback function with its id and the escaped JSON result.
 */
class EvaluateJsArgsRunnable implements Runnable {
    final MainActivity activity;
    final String jsFun;
    final String callbackId;
    final String json;

    EvaluateJsArgsRunnable(MainActivity activity, String jsFun, String callbackId, String json) {
        this.activity = activity;
        this.jsFun = jsFun;
        this.callbackId = callbackId;
        this.json = json;
    }

    @Override
    public void run() {
        H5Bridge.getInstance().callbackH5(jsFun, callbackId, json, activity.webView);
    }
}
