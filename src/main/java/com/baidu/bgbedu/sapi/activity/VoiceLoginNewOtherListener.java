/*
 * The fail dialog's other-login button dismisses the ChoiceDialog and then finishes
 * VoiceLoginNewActivity without setting a result here.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.sapi.view.ChoiceDialog;

/** Leaves the voice login for another way of login. */
class VoiceLoginNewOtherListener implements View.OnClickListener {

    final VoiceLoginNewActivity activity;
    final ChoiceDialog dialog;

    VoiceLoginNewOtherListener(VoiceLoginNewActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
