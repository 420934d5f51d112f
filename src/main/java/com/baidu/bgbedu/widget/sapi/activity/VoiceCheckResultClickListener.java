/*
 * Handles the confirm button of a voice-check result dialog. When the activity has a session whose
 * uid matches the response, the user goes to AuthWidgetActivity for verification or straight to
 * VoiceGuideActivity. Every other case asks the user to log in with the activity's username first.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.response.VoiceCheckResponse;

class VoiceCheckResultClickListener implements View.OnClickListener {
    final VoiceCheckActivity activity;

    final CustomDialog disableDialog;

    final VoiceCheckResponse response;

    VoiceCheckResultClickListener(VoiceCheckActivity activity0, CustomDialog disableDialog0, VoiceCheckResponse response0) {
        this.activity = activity0;
        this.disableDialog = disableDialog0;
        this.response = response0;
    }

    public void onClick(View v) {
        this.disableDialog.dismiss();
        // A false hasSession ends the check before the session uid is read. A session for a
        // different uid falls through to the username login below.
        if (this.activity.hasSession && SapiAccountManager.getInstance().getSession("uid").equals(this.response.uid)) {
            if (this.response.needVerify) {
                Intent intent = new Intent(this.activity, AuthWidgetActivity.class);
                intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
                intent.putExtra("EXTRA_AUTH_TOKEN", this.response.authToken);
                // Request code 1002 brings the auth widget's EXTRA_AUTH_SID result back to this
                // activity. The activity is not finished here.
                this.activity.startActivityForResult(intent, 1002);
                return;
            }
            Intent intent = new Intent(this.activity, VoiceGuideActivity.class);
            intent.putExtra("EXTRA_AUTH_SID", this.response.authSid);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        // Request code 1001 brings the username login result back, and the stored username is
        // passed in as EXTRA_USERNAME.
        Intent mergeIntent = new Intent(this.activity, LoginWithUsernameActivity.class);
        mergeIntent.putExtra("EXTRA_USERNAME", this.activity.username);
        this.activity.startActivityForResult(mergeIntent, 1001);
    }
}
