/*
 * Loads a javascript: address into the activity's WebView.
 */
package com.baidu.bgbedu.main.ui.activity;

/**
 * Runs a javascript: address in the current page.
 */
class EvaluateJsRunnable implements Runnable {
    final MainActivity activity;
    final String js;

    EvaluateJsRunnable(MainActivity activity, String js) {
        this.activity = activity;
        this.js = js;
    }

    @Override
    public void run() {
        // Skipped when the WebView is missing or destroyed, because a posted run can arrive after
        // the page is torn down.
        if (activity.webView != null && !activity.webView.isDestroyed()) {
            activity.webView.loadUrl(js);
        }
    }
}
