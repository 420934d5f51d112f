package com.baidu.cloudsdk.social.core;

/** Stand-in for the share SDK's platforms. */
public enum MediaType {
    WEIXIN_FRIEND, WEIXIN_TIMELINE, SINAWEIBO, QQFRIEND, QZONE
}
