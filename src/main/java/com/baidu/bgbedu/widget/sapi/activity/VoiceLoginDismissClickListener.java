package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.PromptDialog;

/**
 * Only closes the prompt. The activity stays open and its result is unchanged.
 */
class VoiceLoginDismissClickListener implements View.OnClickListener {
    final PromptDialog dialog;
    final VoiceLoginActivity activity;

    VoiceLoginDismissClickListener(VoiceLoginActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
