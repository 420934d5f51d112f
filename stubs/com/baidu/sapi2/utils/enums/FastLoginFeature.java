package com.baidu.sapi2.utils.enums;

/** Stand-in for the sign-in SDK's enum of this name: the values the app uses. */
public enum FastLoginFeature {
    TX_QQ_WEBVIEW, SINA_WEIBO_WEBVIEW, TX_WEIXIN_SSO
}
