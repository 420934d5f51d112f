/*
 * Posted 500 ms after the invitation dialog opens. It asks the InputMethodManager from the given
 * context to show the keyboard for the EditText, with flags 0. showInvitationDialog has already
 * requested focus for that field.
 */
package com.baidu.bgbedu.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowSoftInputTask implements Runnable {
    final Context context;
    final EditText text;

    ShowSoftInputTask(Context context, EditText text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) this.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.text, 0);
    }
}
