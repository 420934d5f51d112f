/*
 * Handles the invitation dialog's submit button. If a listener exists, it hands the field's
 * current text and the dialog to SubmitListener.onSubmit. It then clears the field but does not
 * dismiss the dialog.
 */
package com.baidu.bgbedu.utils;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class SubmitClickListener implements View.OnClickListener {

    final AskDialog.SubmitListener listener;
    final EditText text;
    final AlertDialog dialog;

    SubmitClickListener(AskDialog.SubmitListener listener, EditText text, AlertDialog dialog) {
        this.listener = listener;
        this.text = text;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onSubmit(this.text.getText().toString(), this.dialog);
        }
        this.text.setText("");
    }

}
