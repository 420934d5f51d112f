/*
 * Ties one CustomDialog to its VoiceSetupActivity. The dialog is dismissed before the registration
 * request starts, so it is not on screen while that request runs.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.bgbedu.sapi.activity.VoiceSetupActivity;

/**
 * Closes the prompt and goes straight to requestVoiceReg.
 */
class VoiceSetupNextClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final VoiceSetupActivity activity;

    VoiceSetupNextClickListener(VoiceSetupActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.requestVoiceReg();
    }
}
