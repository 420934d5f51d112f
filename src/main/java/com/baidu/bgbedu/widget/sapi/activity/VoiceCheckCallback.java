/*
 * Receives the outcome of the voice-password check for VoiceCheckActivity. A success stores the
 * returned uid on the activity and then branches. A new user goes to sign-up, a pending
 * verification continues in the activity, and otherwise VoiceGuideActivity opens with the auth SID
 * and the check screen closes. A login-merge confirmation clears mergeConfirmed and restarts
 * verification. onFinish closes the progress dialog, and each error callback only shows a toast,
 * leaving the activity open.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.shell.callback.VoiceCheckCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.shell.response.VoiceCheckResponse;

class VoiceCheckCallback extends VoiceCheckCallBack {
    final VoiceCheckActivity activity;

    VoiceCheckCallback(VoiceCheckActivity activity0) {
        this.activity = activity0;
    }

    public void handleVoiceCheck(VoiceCheckResponse voiceCheckResponse) {
        // The uid is stored before branching because later steps read it from the activity, such
        // as VoiceCheckLoginClickListener.
        this.activity.uid = voiceCheckResponse.uid;
        if (voiceCheckResponse.signUp) {
            this.activity.goToSignUp();
        } else if (this.activity.verifyOnSuccess) {
            this.activity.verifyVoice(voiceCheckResponse);
        } else {
            Intent intent = new Intent(this.activity, VoiceGuideActivity.class);
            intent.putExtra("EXTRA_AUTH_SID", voiceCheckResponse.authSid);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }

    public void onBdussInvalid() {
        Toast.makeText(this.activity, "用户登录状态失效，请重新登录", Toast.LENGTH_SHORT).show();
    }

    public void onFinish() {
        this.activity.dismissProgress();
    }

    public void onLoginMergeConfirm() {
        // The flag is cleared before startVerification is called, so that call sees it as false.
        this.activity.mergeConfirmed = false;
        this.activity.startVerification();
    }

    public void onNetworkFailed() {
        Toast.makeText(this.activity, R.string.sapi_network_fail, Toast.LENGTH_SHORT).show();
    }

    public void onNotEnabled() {
        Toast.makeText(this.activity, "语音功能未启用", Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(SapiResponse sapiResponse) {
        handleVoiceCheck((VoiceCheckResponse) sapiResponse);
    }

    public void onSystemError(int errorCode) {
        Toast.makeText(this.activity, String.format("网络异常，请稍后再试(%s)", new Object[] {
                    Integer.valueOf(errorCode)
                }), Toast.LENGTH_SHORT).show();
    }

    public void onUserForbidden() {
        Toast.makeText(this.activity, "用户被封禁，无法使用此功能", Toast.LENGTH_SHORT).show();
    }

    public void onUserNotNormalized() {
        Toast.makeText(this.activity, "用户尚未正常化，无法使用此功能", Toast.LENGTH_SHORT).show();
    }

    public void onUsernameNotExist() {
        Toast.makeText(this.activity, R.string.sapi_voice_pwd_check_username_not_exist_tip, Toast.LENGTH_SHORT).show();
    }
}
