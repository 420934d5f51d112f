package com.baidu.wallet.api;

/** Stand-in for the wallet SDK's login result callback. */
public interface ILoginBackListener {
    void onSuccess(int statusCode, String msg);

    void onFail(int statusCode, String msg);
}
