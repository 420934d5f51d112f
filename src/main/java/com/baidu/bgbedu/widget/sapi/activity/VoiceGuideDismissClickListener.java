/*
 * Only dismisses its dialog. Unlike the voice-check dialog listeners, it neither finishes the
 * activity nor changes any activity state.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

class VoiceGuideDismissClickListener implements View.OnClickListener {
    final VoiceGuideActivity activity;

    final CustomDialog dialog;

    VoiceGuideDismissClickListener(VoiceGuideActivity activity0, CustomDialog dialog0) {
        this.activity = activity0;
        this.dialog = dialog0;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
