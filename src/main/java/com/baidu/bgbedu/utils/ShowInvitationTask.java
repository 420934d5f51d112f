/*
 * Holds the arguments of AskDialog.postInvitationDialog until the delayed run, then builds and
 * shows the invitation dialog. Any exception is printed rather than thrown.
 */
package com.baidu.bgbedu.utils;

import android.content.Context;

final class ShowInvitationTask implements Runnable {

    final String message;
    final Context context;
    final AskDialog.SubmitListener listener;

    ShowInvitationTask(String message, Context context, AskDialog.SubmitListener listener) {
        this.message = message;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            AskDialog.showInvitationDialog(this.message, this.context,
                    this.listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
