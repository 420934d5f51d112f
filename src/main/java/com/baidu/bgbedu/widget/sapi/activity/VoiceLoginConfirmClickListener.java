/*
 * Click handler for a CustomDialog button on VoiceLoginActivity that dismisses the dialog, reports
 * RESULT_OK to the caller and closes the activity.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.bgbedu.sapi.activity.VoiceLoginActivity;

class VoiceLoginConfirmClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final VoiceLoginActivity activity;

    VoiceLoginConfirmClickListener(VoiceLoginActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so it is not left attached to a closing activity
        // window.
        this.dialog.dismiss();
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
