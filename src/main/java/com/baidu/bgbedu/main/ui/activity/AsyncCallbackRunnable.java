/*
 * Answers a page callback, by name and id, through MainActivity.callJs. The payload is what
 * buildJsResult builds for status "ok" with no further data.
 */
package com.baidu.bgbedu.main.ui.activity;

/**
 * Answers the page's callback with "ok".
 */
class AsyncCallbackRunnable implements Runnable {
    final MainActivity activity;
    final String callbackName;
    final String callbackId;

    AsyncCallbackRunnable(MainActivity activity, String callbackName, String callbackId) {
        this.activity = activity;
        this.callbackName = callbackName;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        activity.callJs(callbackName, callbackId, activity.buildJsResult("ok", null, null));
    }
}
