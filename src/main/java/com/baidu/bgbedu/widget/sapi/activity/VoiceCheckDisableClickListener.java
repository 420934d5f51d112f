/*
 * Dismisses the dialog, sets voiceCheckEnabled to false and restarts the check, so the next check
 * runs with the flag off. VoiceCheckEnableClickListener does the same with the flag on.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

class VoiceCheckDisableClickListener implements View.OnClickListener {
    final VoiceCheckActivity activity;

    final CustomDialog disableDialog;

    VoiceCheckDisableClickListener(VoiceCheckActivity activity0, CustomDialog disableDialog0) {
        this.activity = activity0;
        this.disableDialog = disableDialog0;
    }

    public void onClick(View v) {
        this.disableDialog.dismiss();
        this.activity.voiceCheckEnabled = false;
        this.activity.restartCheck();
    }
}
