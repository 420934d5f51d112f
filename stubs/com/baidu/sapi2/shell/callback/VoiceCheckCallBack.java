/*
 * SapiAccountService.voiceCheck calls only onFinish, onUsernameNotExist and onSuccess.
 */
package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.SapiResponse;

/** Stand-in for the sign-in SDK's callback of the voice-print check. */
public abstract class VoiceCheckCallBack implements SapiCallBack<SapiResponse> {

    public abstract void onFinish();

    public abstract void onBdussInvalid();

    public abstract void onLoginMergeConfirm();

    public abstract void onNotEnabled();

    public abstract void onUserForbidden();

    public abstract void onUserNotNormalized();

    public abstract void onUsernameNotExist();
}
