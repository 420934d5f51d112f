/*
 * Handles editor actions for the invitation input. On IME_ACTION_DONE it passes the current text
 * and the dialog to SubmitListener.onSubmit, clears the field and consumes the event. Any other
 * action returns false, so default handling goes on.
 */
package com.baidu.bgbedu.utils;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class EditorSubmitListener implements TextView.OnEditorActionListener {

    final AskDialog.SubmitListener listener;
    final EditText text;
    final AlertDialog dialog;

    EditorSubmitListener(AskDialog.SubmitListener listener, EditText text, AlertDialog dialog) {
        this.listener = listener;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (this.listener != null) {
                this.listener.onSubmit(this.text.getText().toString(), dialog);
            }
            // The field is cleared even when no listener is set, as in SubmitClickListener; the
            // dialog stays open.
            this.text.setText("");
            return true;
        }
        return false;
    }

}
