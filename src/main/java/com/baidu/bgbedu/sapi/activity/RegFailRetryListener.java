/*
 * The failed-registration dialog's retry button dismisses the ChoiceDialog first and then calls
 * VoiceSetupActivity.restartSignUp, so the activity stays open.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.sapi.view.ChoiceDialog;

/** Starts the sign-up over after a failed registration. */
class RegFailRetryListener implements View.OnClickListener {

    final VoiceSetupActivity activity;
    final ChoiceDialog dialog;

    RegFailRetryListener(VoiceSetupActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.restartSignUp();
    }
}
