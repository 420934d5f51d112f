/*
 * Carries the arguments of AskDialog.postTwoButtonDialog. When it runs after the 200 ms delay, it
 * passes them in the same order to showTwoButtonDialog, and it prints any exception instead of
 * throwing it.
 */
package com.baidu.bgbedu.utils;

import android.view.View;

class ShowTwoButtonTask implements Runnable {

    final AskDialog dialog;
    final String message;
    /**
     * buttonText is the left button's label and fills the leftText position; this field is the
     * right button's label.
     */
    final String buttonText;
    final String rightButtonText;
    final View.OnClickListener leftListener;
    final View.OnClickListener rightListener;

    ShowTwoButtonTask(AskDialog dialog, String message, String buttonText,
            String rightButtonText, View.OnClickListener leftListener,
            View.OnClickListener rightListener) {
        this.dialog = dialog;
        this.message = message;
        this.buttonText = buttonText;
        this.rightButtonText = rightButtonText;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    public void run() {
        try {
            dialog.showTwoButtonDialog(message, buttonText, rightButtonText,
                    leftListener, rightListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
