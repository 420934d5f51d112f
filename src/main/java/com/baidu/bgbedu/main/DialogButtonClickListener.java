/*
 * Dialog button handler: for button 0 it unpacks six strings from args, starts the info task with
 * payFlag, and then dismisses the dialog.
 */
package com.baidu.bgbedu.main;

import android.app.AlertDialog;
import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {
    final SecondActivity activity;

    final int buttonIndex;

    final String[] args;

    final boolean payFlag;

    final AlertDialog dialog;

    DialogButtonClickListener(SecondActivity activity, int buttonIndex, String[] args,
            boolean payFlag, AlertDialog dialog) {
        this.activity = activity;
        this.buttonIndex = buttonIndex;
        this.args = args;
        this.payFlag = payFlag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any other index does nothing, not even dismiss. args must hold at least six entries, in
        // the order nameid, title, effectiveDate, eduserid, typeid, appid, or indexing throws.
        if (buttonIndex == 0) {
            String nameid = args[0];
            String title = args[1];
            String effectiveDate = args[2];
            String eduserid = args[3];
            String typeid = args[4];
            String appid = args[5];
            activity.startInfoTask(payFlag, nameid, title, effectiveDate, eduserid,
                    typeid, appid);
            dialog.dismiss();
        }
    }
}
