/*
 * The failed-registration dialog's give-up button dismisses the ChoiceDialog and then finishes
 * VoiceSetupActivity, setting no result here.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.sapi.view.ChoiceDialog;

/** Gives up the sign-up after a failed registration. */
class RegFailCancelListener implements View.OnClickListener {

    final VoiceSetupActivity activity;
    final ChoiceDialog dialog;

    RegFailCancelListener(VoiceSetupActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
