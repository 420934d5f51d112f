/*
 * Click handler for a CustomDialog button that only dismisses the dialog. It leaves
 * VoiceLoginActivity open with no result set, so the user stays on the voice login screen.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.bgbedu.sapi.activity.VoiceLoginActivity;

class VoiceLoginDismissClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final VoiceLoginActivity activity;

    VoiceLoginDismissClickListener(VoiceLoginActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
