package com.baidu.sapi2.shell.listener;

/** Stand-in for the sign-in SDK's login result listener of its web pages. */
public abstract class AuthorizationListener {

    public abstract void onSuccess();

    public abstract void onFailed(int resultCode, String resultMsg);

    /** Returns true when the app opened its own forgotten-password screen. */
    public boolean onForgetPwd() {
        return false;
    }
}
