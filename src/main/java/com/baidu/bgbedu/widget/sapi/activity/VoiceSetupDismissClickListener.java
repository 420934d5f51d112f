package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.PromptDialog;

/**
 * Only closes the prompt. Setup stays where it was.
 */
class VoiceSetupDismissClickListener implements View.OnClickListener {
    final PromptDialog dialog;
    final VoiceSetupActivity activity;

    VoiceSetupDismissClickListener(VoiceSetupActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
