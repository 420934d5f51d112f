/*
 * The quit dialog's confirm button dismisses the ChoiceDialog and then finishes
 * VoiceSetupActivity, setting no result of its own.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.sapi.view.ChoiceDialog;

/** Quits the sign-up. */
class QuitConfirmListener implements View.OnClickListener {

    final VoiceSetupActivity activity;
    final ChoiceDialog dialog;

    QuitConfirmListener(VoiceSetupActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
