package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.SapiResponse;

/** Stand-in for the sign-in SDK's callback of setting a username. */
public abstract class FillUsernameCallBack implements SapiCallBack<SapiResponse> {

    public abstract void onUserHaveUsername();

    public abstract void onUsernameAlreadyExist();

    public abstract void onUsernameFormatError();

    public abstract void onInvalidBduss();
}
