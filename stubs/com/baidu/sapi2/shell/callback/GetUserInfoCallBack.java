package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.SapiResponse;

/** Stand-in for the sign-in SDK's callback of the user-info request. */
public abstract class GetUserInfoCallBack implements SapiCallBack<SapiResponse> {

    public abstract void onFinish();

    public abstract void onBdussInvalid();
}
