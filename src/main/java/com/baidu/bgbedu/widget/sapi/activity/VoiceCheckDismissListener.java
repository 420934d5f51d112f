/*
 * Dismisses the dialog passed in as disableMeetDialog and finishes VoiceCheckActivity. These are
 * the same steps as the login-merge close listener.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

class VoiceCheckDismissListener implements View.OnClickListener {
    final VoiceCheckActivity activity;

    final CustomDialog disableMeetDialog;

    VoiceCheckDismissListener(VoiceCheckActivity activity0, CustomDialog disableMeetDialog0) {
        this.activity = activity0;
        this.disableMeetDialog = disableMeetDialog0;
    }

    public void onClick(View v) {
        this.disableMeetDialog.dismiss();
        this.activity.finish();
    }
}
