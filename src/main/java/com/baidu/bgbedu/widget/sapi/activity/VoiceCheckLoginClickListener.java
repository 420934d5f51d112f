/*
 * From the login-merge dialog, opens VoiceLoginActivity with the uid that the check callback saved
 * on VoiceCheckActivity, then closes the check screen. The dialog is dismissed first so that it is
 * not left attached to a finishing window.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.bgbedu.sapi.activity.VoiceLoginActivity;

class VoiceCheckLoginClickListener implements View.OnClickListener {
    final VoiceCheckActivity activity;

    final CustomDialog loginMergeDialog;

    VoiceCheckLoginClickListener(VoiceCheckActivity activity0, CustomDialog loginMergeDialog0) {
        this.activity = activity0;
        this.loginMergeDialog = loginMergeDialog0;
    }

    public void onClick(View v) {
        this.loginMergeDialog.dismiss();
        Intent intent = new Intent(this.activity, VoiceLoginActivity.class);
        intent.putExtra("EXTRA_UID", this.activity.uid);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
