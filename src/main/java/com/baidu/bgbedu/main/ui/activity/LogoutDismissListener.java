/*
 * Clears MainActivity's isDialogShowing flag whenever the dialog is dismissed for any reason,
 * whether by a button or by cancel.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.content.DialogInterface;

/**
 * The relogin prompt is no longer showing.
 */
class LogoutDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    LogoutDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isDialogShowing = false;
    }
}
