package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.SapiResponse;

/** Stand-in for the sign-in SDK's callback of a QR login from the app. */
public abstract class QrAppLoginCallBack implements SapiCallBack<SapiResponse> {

    public abstract void onFinish();

    public abstract void onBdussInvalid();

    public abstract void onQrCodeInvalid();

    public abstract void onUserNotNormalized();
}
