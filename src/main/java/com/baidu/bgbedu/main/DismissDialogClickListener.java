/*
 * Click listener that only dismisses the given dialog; onClick does not use the stored activity.
 */
package com.baidu.bgbedu.main;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final SecondActivity activity;

    final AlertDialog dialog;

    DismissDialogClickListener(SecondActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
