package com.baidu.sapi2.utils.enums;

/** Stand-in for the sign-in SDK's enum of this name: the values the app uses. */
public enum QrLoginAction {
    LOGIN, NOTICE;

    public String getName() {
        return name().toLowerCase();
    }
}
