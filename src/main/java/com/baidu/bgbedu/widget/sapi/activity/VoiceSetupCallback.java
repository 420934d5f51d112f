/*
 * Handles the server's answer to voice password registration for VoiceSetupActivity. onFinish
 * hides the loading dialog. Success shows a check-mark tip, returns RESULT_OK and closes; expired
 * authorization closes with RESULT_CANCELED. Network and system errors open showRegFailDialog with
 * a message, and a disabled feature only shows a toast, so those three outcomes keep the activity
 * open.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.view.IconTip;
import com.baidu.sapi2.shell.callback.VoiceRegCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.bgbedu.sapi.activity.VoiceSetupActivity;

public class VoiceSetupCallback extends VoiceRegCallBack {
    final VoiceSetupActivity activity;

    public VoiceSetupCallback(VoiceSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkFailed() {
        // Network and system errors go to showRegFailDialog and keep the activity open.
        this.activity.showRegFailDialog(this.activity.getString(R.string.sapi_network_fail));
    }

    @Override
    public void onNotEnabled() {
        // Unlike the failure cases, this shows only a fixed text toast and no dialog, leaving the
        // activity open with no result set.
        Toast.makeText(this.activity, "语音功能未启用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(SapiResponse response) {
        IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_right), null, this.activity.getString(R.string.sapi_voice_pwd_setup_success_dialog_msg_text));
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public void onAuthExpired() {
        // Shows an error tip, reports RESULT_CANCELED to the caller and closes.
        IconTip.show(this.activity, this.activity.getResources().getDrawable(R.drawable.sapi_icon_error), this.activity.getString(R.string.sapi_voice_pwd_setup_reg_failure), this.activity.getString(R.string.sapi_voice_pwd_setup_auth_expired));
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

    @Override
    public void onSystemError(int errorCode) {
        // The error code fills the format argument of sapi_voice_pwd_setup_reg_failure, e.g. code
        // 3 yields that text with 3 in place.
        this.activity.showRegFailDialog(this.activity.getString(R.string.sapi_voice_pwd_setup_reg_failure, new Object[]{Integer.valueOf(errorCode)}));
    }
}
