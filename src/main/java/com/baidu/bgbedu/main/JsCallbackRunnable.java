/*
 * Calls a named page JavaScript function with two escaped string arguments by loading a
 * javascript: URL into the activity's WebView.
 */
package com.baidu.bgbedu.main;

class JsCallbackRunnable implements Runnable {
    final SecondActivity activity;

    final String callbackName;

    final String arg1;

    final String arg2;

    JsCallbackRunnable(SecondActivity activity, String callbackName, String arg1, String arg2) {
        this.activity = activity;
        this.callbackName = callbackName;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        String commandPrefix = "javascript:";
        // A null argument is joined as the text null. For example, callback cb with arg1 "a" and
        // arg2 null builds cb('a','null');.
        String first = arg1 == null ? null : activity.escapeJsString(arg1);
        String second = arg2 == null ? null : activity.escapeJsString(arg2);
        String commandSuffix = callbackName + "('" + first + "','" + second + "');";
        // Skipped when the WebView is missing or destroyed.
        if (activity.webView != null && !activity.webView.isDestroyed()) {
            activity.webView.loadUrl(commandPrefix + commandSuffix);
        }
    }
}
