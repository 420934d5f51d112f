/*
 * Handles the invitation dialog's dismissal. It passes the field's text at close time to
 * SubmitListener.onDismiss, together with the stored AlertDialog rather than the DialogInterface
 * argument. With no listener it does nothing.
 */
package com.baidu.bgbedu.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

final class SubmitDismissListener implements DialogInterface.OnDismissListener {

    final AskDialog.SubmitListener listener;
    final EditText text;
    final AlertDialog dialog;

    SubmitDismissListener(AskDialog.SubmitListener listener, EditText text, AlertDialog dialog) {
        this.listener = listener;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onDismiss(this.text.getText().toString(), this.dialog);
        }
    }

}
