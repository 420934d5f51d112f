/*
 * Click handler that only dismisses its dialog; CameraPermissionCancelListener extends it, and the
 * About dialog uses it for OK.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** Closes the dialog. */
class DismissClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    DismissClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
