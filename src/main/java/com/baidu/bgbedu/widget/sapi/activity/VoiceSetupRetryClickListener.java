/*
 * Holds one CustomDialog and the VoiceSetupActivity given at construction. On click, the dialog is
 * removed first so it does not stay on screen while restartSignUp runs.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.bgbedu.sapi.activity.VoiceSetupActivity;

/**
 * Closes the prompt and calls restartSignUp on the setup activity.
 */
class VoiceSetupRetryClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final VoiceSetupActivity activity;

    VoiceSetupRetryClickListener(VoiceSetupActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.restartSignUp();
    }
}
