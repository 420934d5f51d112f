/*
 * Click handler that only dismisses its CustomDialog, leaving VoiceSetupActivity open and its
 * sign-up progress untouched so the user can carry on.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.bgbedu.sapi.activity.VoiceSetupActivity;

class VoiceSetupDismissClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final VoiceSetupActivity activity;

    VoiceSetupDismissClickListener(VoiceSetupActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
