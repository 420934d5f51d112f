/*
 * Sends each download the web view starts to SecondActivity.openUrl; only the URL is passed, and
 * user agent, content disposition, MIME type and length are dropped.
 */
package com.baidu.bgbedu.main;

import android.webkit.DownloadListener;

/**
 * 页面中的下载链接交给浏览器打开。
 */
class WebDownloadListener implements DownloadListener {
    final SecondActivity activity;

    WebDownloadListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        activity.openUrl(url);
    }
}
