/*
 * Loads url into the activity's WebView only when that activity is on top of the
 * ActivityStackManager stack and the WebView exists and is not destroyed. Otherwise the load is
 * dropped.
 */
package com.baidu.bgbedu.main;

class LoadUrlRunnable implements Runnable {
    final SecondActivity activity;

    final String url;

    LoadUrlRunnable(SecondActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        if (activity.webView != null && activity.activity != null
                && ActivityStackManager.getInstance().isTopActivity(activity.activity)) {
            if (!activity.webView.isDestroyed()) {
                activity.webView.loadUrl(url);
            }
        }
    }
}
