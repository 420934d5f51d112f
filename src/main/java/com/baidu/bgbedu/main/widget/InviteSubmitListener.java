/*
 * Handles the invitation code dialog. Submitting closes it and passes the code to
 * MineFragment.submitInviteCode. Dismissing closes it and keeps the typed text in dialogText,
 * which onInviteClick hands to the next dialog. Any exception from either step is printed and
 * swallowed.
 */
package com.baidu.bgbedu.main.widget;

import android.app.AlertDialog;

import com.baidu.bgbedu.utils.AskDialog.SubmitListener;

class InviteSubmitListener implements SubmitListener {
    final MineFragment owner;

    InviteSubmitListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmit(String invitationCode, AlertDialog dialog) {
        try {
            dialog.dismiss();
            owner.submitInviteCode(invitationCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(String text, AlertDialog dialog) {
        try {
            dialog.dismiss();
            owner.dialogText = text;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
