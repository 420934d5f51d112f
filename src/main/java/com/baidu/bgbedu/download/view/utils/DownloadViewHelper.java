package com.baidu.bgbedu.download.view.utils;

import android.app.Dialog;

/**
 * Keeps the download-choice dialog that is showing, so the click handlers can close it.
 */
public class DownloadViewHelper {
    private static DownloadViewHelper instance = new DownloadViewHelper();
    private Dialog dialog;

    public static DownloadViewHelper getInstance() {
        return instance;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
