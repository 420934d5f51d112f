package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

/**
 * Opens the dialog that holds the login web view.
 */
class DialogOpenClickListener implements View.OnClickListener {

    final LoginDialogActivity activity;

    DialogOpenClickListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.show();
    }
}
