/*
 * The fail dialog's other-login button dismisses the ChoiceDialog and then finishes
 * VoiceLoginActivity without setting a result here.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.sapi.view.ChoiceDialog;

/** Leaves the voice login for another way of login. */
class VoiceLoginOtherListener implements View.OnClickListener {

    final VoiceLoginActivity activity;
    final ChoiceDialog dialog;

    VoiceLoginOtherListener(VoiceLoginActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
