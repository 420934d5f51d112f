/*
 * Signals a back press to the page by calling the fixed JS function NA_FIRE_H5_150601 with
 * ANDROID_GO_BACK, only while the WebView exists and is not destroyed.
 */
package com.baidu.bgbedu.main;

class JsGoBackRunnable implements Runnable {
    final SecondActivity activity;

    JsGoBackRunnable(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String commandPrefix = "javascript:";
        String commandSuffix = "NA_FIRE_H5_150601" + "('" + "ANDROID_GO_BACK" + "');";
        if (activity.webView != null && !activity.webView.isDestroyed()) {
            activity.webView.loadUrl(commandPrefix + commandSuffix);
        }
    }
}
