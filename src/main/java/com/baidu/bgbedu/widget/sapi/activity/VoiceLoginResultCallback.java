/*
 * Handles the server's answer to a voice login request for VoiceLoginActivity. onFinish hides the
 * loading dialog. Success resets the activity's attemptCount, shows a toast, returns RESULT_OK and
 * closes. Code 71042 counts failures on the activity and turns the third one into
 * showLoginFailDialog. Other system errors, network failure and a disabled feature only show a
 * toast and leave the screen open.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.shell.callback.VoiceLoginCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.bgbedu.sapi.activity.VoiceLoginActivity;

public class VoiceLoginResultCallback extends VoiceLoginCallBack {
    final VoiceLoginActivity activity;

    public VoiceLoginResultCallback(VoiceLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSystemError(int errorCode) {
        switch (errorCode) {
            case 71042:
                // Voice verification failed; give up after three failures
                this.activity.attemptCount = this.activity.attemptCount + 1;
                // Counting from 0, the first and second failures show a toast and the third calls
                // showLoginFailDialog. Only a success resets the count.
                if (this.activity.attemptCount < 3) {
                    Toast.makeText(this.activity, R.string.sapi_voice_pwd_login_verify_failed, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    this.activity.showLoginFailDialog();
                    return;
                }
            default:
                // The code is shown in the failure toast, e.g. code 500 becomes the format
                // argument of sapi_voice_pwd_login_login_failure.
                Toast.makeText(this.activity, this.activity.getString(R.string.sapi_voice_pwd_login_login_failure, new Object[]{Integer.valueOf(errorCode)}), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public void onSuccess(SapiResponse response) {
        // Because attemptCount lives on the activity, this reset makes any later failure on the
        // same screen start counting from zero again.
        this.activity.attemptCount = 0;
        Toast.makeText(this.activity, R.string.sapi_voice_pwd_login_login_success, Toast.LENGTH_SHORT).show();
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public void onNetworkFailed() {
        Toast.makeText(this.activity, R.string.sapi_network_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotEnabled() {
        // A fixed text toast with no dialog; the activity stays open and attemptCount is
        // unchanged.
        Toast.makeText(this.activity, "语音功能未启用", Toast.LENGTH_SHORT).show();
    }
}
