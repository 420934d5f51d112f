/*
 * Dismisses the fail dialog and sets VoiceLoginActivity.attemptCount back to 0, so the failure
 * count starts over. This listener starts no new attempt itself.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.sapi.view.ChoiceDialog;

/** Tries the voice login again, with the failures counted anew. */
class VoiceLoginRetryListener implements View.OnClickListener {

    final VoiceLoginActivity activity;
    final ChoiceDialog dialog;

    VoiceLoginRetryListener(VoiceLoginActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.attemptCount = 0;
    }
}
