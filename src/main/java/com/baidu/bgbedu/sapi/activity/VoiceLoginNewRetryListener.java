/*
 * Dismisses the fail dialog and sets verifyCount back to 0. VoiceLoginNewCallback then shows the
 * dialog again only on the third new mismatch. No recording is started here.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.sapi.view.ChoiceDialog;

/** Tries the voice login again, with the failures counted anew. */
class VoiceLoginNewRetryListener implements View.OnClickListener {

    final VoiceLoginNewActivity activity;
    final ChoiceDialog dialog;

    VoiceLoginNewRetryListener(VoiceLoginNewActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.verifyCount = 0;
    }
}
