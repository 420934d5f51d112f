/*
 * The close button of the login-merge dialog. It dismisses the dialog first and then finishes
 * VoiceCheckActivity, so the dialog is gone before its window closes.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

class VoiceCheckCloseClickListener implements View.OnClickListener {
    final VoiceCheckActivity activity;

    final CustomDialog loginMergeDialog;

    VoiceCheckCloseClickListener(VoiceCheckActivity activity0, CustomDialog loginMergeDialog0) {
        this.activity = activity0;
        this.loginMergeDialog = loginMergeDialog0;
    }

    public void onClick(View v) {
        this.loginMergeDialog.dismiss();
        this.activity.finish();
    }
}
