/*
 * Handles the voice login result for VoiceLoginNewActivity. onFinish dismisses the loading dialog,
 * and success finishes the activity with RESULT_OK. A system error is split by code: a voice
 * mismatch counts toward activity.verifyCount, while any other code shows a failure toast with the
 * code. A network failure or a disabled voice feature only shows a toast.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.SapiAccountService;
import com.baidu.sapi2.shell.callback.VoiceLoginCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

/** The voice login's result: RESULT_OK on success; the third mismatch offers a retry or another login. */
class VoiceLoginNewCallback extends VoiceLoginCallBack {

    final VoiceLoginNewActivity activity;

    VoiceLoginNewCallback(VoiceLoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(SapiResponse response) {
        Toast.makeText(activity, R.string.sapi_voice_pwd_login_login_success, Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onSystemError(int resultCode) {
        if (resultCode != SapiAccountService.ERROR_VOICE_MISMATCH) {
            Toast.makeText(activity, activity.getString(R.string.sapi_voice_pwd_login_login_failure, resultCode), Toast.LENGTH_SHORT).show();
        } else if (++activity.verifyCount < 3) {
            Toast.makeText(activity, R.string.sapi_voice_pwd_login_verify_failed, Toast.LENGTH_SHORT).show();
        } else {
            activity.showLoginFailDialog();
        }
    }

    @Override
    public void onNetworkFailed() {
        Toast.makeText(activity, R.string.sapi_network_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotEnabled() {
        Toast.makeText(activity, "语音功能未启用", Toast.LENGTH_SHORT).show();
    }
}
