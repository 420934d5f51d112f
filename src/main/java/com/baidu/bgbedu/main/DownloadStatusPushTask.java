/*
 * Takes the last stored status snapshot from ActivityStackManager and clears the history. It then
 * pushes the snapshot into the web page by calling a JavaScript function through loadUrl, unless
 * the web view is already destroyed.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.main.ui.activity.MainActivity;
import android.text.TextUtils;

public class DownloadStatusPushTask implements Runnable{
    final MainActivity activity;

    public DownloadStatusPushTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        String content = ActivityStackManager.getInstance().getLastHistory();
        ActivityStackManager.getInstance().clearHistory();
        if (!TextUtils.isEmpty(content)) {
            // 转义后放入JS单引号字符串中
            String escaped = content.replace("\\", "\\\\").replace("'", "\\'");
            String functionName = "NA_FIRE_H5_150601";
            String callBack = "javascript:" + functionName + "('KNOWLADGE_AV_DOWNLOAD_STATUS','" + escaped + "');";
            if (!activity.webView.isDestroyed()) {
                activity.webView.loadUrl(callBack);
            }
        }
    }
}
