/*
 * The deferred step of LoadingDialog.showLoading. It calls displayLoading with the saved listener
 * and prints any exception instead of throwing it.
 */
package com.baidu.bgbedu.utils;

import android.view.View;

class ShowLoadingTask implements Runnable {

    final LoadingDialog dialog;
    final View.OnClickListener listener;

    ShowLoadingTask(LoadingDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public void run() {
        try {
            dialog.displayLoading(this.listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
