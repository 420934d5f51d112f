/*
 * Click handler for a CustomDialog button on VoiceSetupActivity that dismisses the dialog and then
 * closes the activity without setting a result code.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.bgbedu.sapi.activity.VoiceSetupActivity;

class VoiceSetupCloseClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final VoiceSetupActivity activity;

    VoiceSetupCloseClickListener(VoiceSetupActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
