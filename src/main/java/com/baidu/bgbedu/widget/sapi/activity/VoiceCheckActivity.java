package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.response.VoiceCheckResponse;

/**
 * Checks the voice print of the signed-in account (or of "EXTRA_USERNAME"), then goes on as
 * VoiceCheckCallback decides.
 */
public class VoiceCheckActivity extends Activity {

    String uid;
    String username;
    boolean verifyOnSuccess;
    boolean mergeConfirmed;
    boolean voiceCheckEnabled = true;
    boolean hasSession;
    /** Gets message 1001 with the noise level of a NoiseDetector. */
    final Handler handler = new Handler();
    private ProgressDialog progressDialog;

    final void startVerification() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.sapi_voice_check_loading), true);
        SapiAccountManager.getInstance().getAccountService()
                .voiceCheck(new VoiceCheckCallback(this), username);
    }

    final void restartCheck() {
        startVerification();
    }

    final void dismissProgress() {
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /** No voice print yet: the intro to setting one up. */
    final void goToSignUp() {
        startActivity(new Intent(this, VoiceIntroActivity.class));
        finish();
    }

    /** Asks to go on with this account's voice print, or to switch the voice check off or on. */
    final void verifyVoice(VoiceCheckResponse response) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.sapi_voice_check_verify_msg));
        dialog.setPositiveBtn(getString(R.string.sapi_ok), new VoiceCheckResultClickListener(this, dialog, response));
        if (voiceCheckEnabled) {
            dialog.setNegativeBtn(getString(R.string.sapi_voice_check_disable), new VoiceCheckDisableClickListener(this, dialog));
        } else {
            dialog.setNegativeBtn(getString(R.string.sapi_voice_check_enable), new VoiceCheckEnableClickListener(this, dialog));
        }
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasSession = SapiAccountManager.getInstance().isLogin();
        username = hasSession ? SapiAccountManager.getInstance().getSession("username")
                : getIntent().getStringExtra("EXTRA_USERNAME");
        startVerification();
    }
}
