/*
 * Only dismisses the ChoiceDialog, leaving VoiceSetupActivity running so the sign-up continues
 * where it was.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.sapi.view.ChoiceDialog;

/** Stays in the sign-up. */
class QuitCancelListener implements View.OnClickListener {

    final VoiceSetupActivity activity;
    final ChoiceDialog dialog;

    QuitCancelListener(VoiceSetupActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
