/*
 * A click listener that empties the given EditText, used for the invitation dialog's clear button.
 * It ignores the clicked view.
 */
package com.baidu.bgbedu.utils;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    final EditText text;

    ClearTextClickListener(EditText text) {
        this.text = text;
    }

    public void onClick(View v) {
        text.setText("");
    }
}
