/*
 * Serves both buttons of SignupDialog. The submit button's id passes the input's current text,
 * possibly empty, to onSubmit; any other view calls onCancel.
 */
package com.baidu.bgbedu.signup.dialog;

import android.view.View;

import com.baidu.bgbedu.R;

/**
 * Submits the written goal or cancels; both close the dialog.
 */
class SignupClickListener implements View.OnClickListener {
    final SignupDialog dialog;

    SignupClickListener(SignupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs.
        dialog.dismiss();
        if (v.getId() == R.id.sd_submit) {
            dialog.callback.onSubmit(dialog.input.getText().toString());
        } else {
            dialog.callback.onCancel();
        }
    }
}
