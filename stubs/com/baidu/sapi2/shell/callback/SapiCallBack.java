package com.baidu.sapi2.shell.callback;

/** Stand-in for the sign-in SDK's request callback. */
public interface SapiCallBack<T> {
    void onSuccess(T response);

    void onNetworkFailed();

    void onSystemError(int resultCode);
}
