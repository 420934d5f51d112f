/*
 * Carries the message, button text and listener from AskDialog.postOneButtonDialog. When it runs
 * after the 200 ms delay it calls showOneButtonDialog, and it prints any exception instead of
 * letting it escape.
 */
package com.baidu.bgbedu.utils;

import android.view.View;

class ShowOneButtonTask implements Runnable {

    final AskDialog dialog;
    final String message;
    final String buttonText;
    final View.OnClickListener listener;

    ShowOneButtonTask(AskDialog dialog, String message, String buttonText,
            View.OnClickListener listener) {
        this.dialog = dialog;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    public void run() {
        try {
            dialog.showOneButtonDialog(message, buttonText, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
