/*
 * Handles the loading dialog's button. It calls LoadingDialog.dismiss, which only schedules the
 * close, and then calls the optional listener with a null View.
 */
package com.baidu.bgbedu.utils;

import android.view.View;

class LoadingButtonClickListener implements View.OnClickListener{

    final LoadingDialog dialog;
    final View.OnClickListener listener;

    LoadingButtonClickListener(LoadingDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.listener != null) {
            this.listener.onClick(null);
        }
    }

}
