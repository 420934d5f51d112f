/*
 * Sends json back to the page's pending popup callback through H5Bridge, then clears popupWebView
 * and popupRequest, so a second run sends nothing.
 */
package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.h5interface.bridge.H5Bridge;

/**
 * Answers the page that asked for the avatar popup, once.
 */
class SendJsRunnable implements Runnable {
    final MainActivity activity;
    final String json;

    SendJsRunnable(MainActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        if (activity.popupWebView != null && activity.popupRequest != null) {
            H5Bridge.getInstance().callbackH5(activity.popupRequest.callbackName, activity.popupRequest.callbackId,
                    activity.escapeJson(json), activity.popupWebView);
        }
        // These are cleared even when nothing was sent, so a stale request never receives a later
        // answer.
        activity.popupWebView = null;
        activity.popupRequest = null;
    }
}
