package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.response.VoiceCheckResponse;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

/**
 * Checks the voice print of the signed-in account (or of "EXTRA_USERNAME", or of this device's
 * voice user "EXTRA_UID"), then goes on as VoiceCheckCallback decides. The device's voice user
 * ("EXTRA_USER_TYPE" 1) is verified: signed out, it logs in by voice once the room is quiet.
 */
public class VoiceCheckActivity extends Activity implements Handler.Callback {

    String uid;
    String username;
    boolean verifyOnSuccess;
    boolean mergeConfirmed;
    boolean voiceCheckEnabled = true;
    boolean hasSession;
    /** Gets message 1001 with the noise level of a NoiseDetector. */
    final Handler handler = new Handler(Looper.getMainLooper(), this);
    private ProgressDialog progressDialog;

    final void startVerification() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.sapi_voice_check_loading), true);
        SapiAccountManager.getInstance().getAccountService()
                .voiceCheck(new VoiceCheckCallback(this), username, uid);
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
        Intent intent = new Intent(this, VoiceIntroActivity.class);
        intent.putExtras(getIntent());
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * Signed in: asks to go on with this account's voice print, or to switch the voice check off
     * or on. Signed out: listens to the room before the voice login.
     */
    final void verifyVoice(VoiceCheckResponse response) {
        if (!hasSession) {
            new NoiseDetector(this, new VoiceCheckNoiseDetectorListener(this)).start();
            return;
        }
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

    /** A quiet room offers the voice login of the checked account; a noisy one ends the check. */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1001) {
            return false;
        }
        CustomDialog dialog = new CustomDialog(this);
        if ((Integer) msg.obj > VoiceGuideActivity.NOISE_LIMIT) {
            dialog.setMessage(getString(R.string.sapi_voice_noisy));
            dialog.setPositiveBtn(getString(R.string.sapi_ok), new VoiceCheckDismissListener(this, dialog));
        } else {
            dialog.setMessage(getString(R.string.sapi_voice_check_login_msg));
            dialog.setPositiveBtn(getString(R.string.sapi_login), new VoiceCheckLoginClickListener(this, dialog));
            dialog.setNegativeBtn(getString(R.string.sapi_voice_check_close), new VoiceCheckCloseClickListener(this, dialog));
        }
        dialog.show();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasSession = SapiAccountManager.getInstance().isLogin();
        username = hasSession ? SapiAccountManager.getInstance().getSession("username")
                : getIntent().getStringExtra("EXTRA_USERNAME");
        uid = getIntent().getStringExtra("EXTRA_UID");
        verifyOnSuccess = getIntent().getIntExtra("EXTRA_USER_TYPE", 0) == 1;
        startVerification();
    }
}
