/*
 * Click listener for the update dialog's cancel button; UpdateDialog attaches it in its
 * constructor, and each click dismisses the dialog.
 */
package com.baidu.bgbedu.widget.dialog;

import android.view.View;

/**
 * Closes the update dialog.
 */
class UpdateCancelListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateCancelListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
