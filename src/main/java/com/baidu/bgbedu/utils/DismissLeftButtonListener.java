/*
 * Handles the left button of the two-button dialog. It dismisses the AskDialog and then calls the
 * optional listener with a null View. An exception from either step is printed instead of passed
 * on.
 */
package com.baidu.bgbedu.utils;

import android.view.View;

class DismissLeftButtonListener implements View.OnClickListener {

    final AskDialog dialog;
    final View.OnClickListener listener;

    DismissLeftButtonListener(AskDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
