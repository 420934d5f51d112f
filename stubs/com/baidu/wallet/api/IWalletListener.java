package com.baidu.wallet.api;

import android.content.Context;

import java.util.Map;

/** Stand-in for the wallet SDK's host callback: the app hands its login to the wallet through it. */
public interface IWalletListener {
    void login(ILoginBackListener listener);

    void onLoginChanaged(Context context, Map map);

    void handlerWalletError(int errorCode);

    void startPage(String url);

    String getLoginToken();

    int getLoginType();

    Map<String, String> getLoginData();

    boolean isLogin();
}
