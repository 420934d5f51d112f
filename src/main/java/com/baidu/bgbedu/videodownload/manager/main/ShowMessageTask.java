/*
 * Puts a message, fixed at construction, into the activity's showText view; it touches a view, so
 * it must run on the UI thread.
 */
package com.baidu.bgbedu.videodownload.manager.main;

class ShowMessageTask implements Runnable {
    final CacheClassActivity activity;
    final String message;

    ShowMessageTask(CacheClassActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showText.setText(message);
    }
}
