package com.baidu.sapi2.utils.enums;

/** Stand-in for the sign-in SDK's enum of this name: what the bind page does, one value a bind row. */
public enum BindWidgetAction {
    BIND_MOBILE, BIND_EMAIL, REBIND_MOBILE, REBIND_EMAIL, UNBIND_MOBILE, UNBIND_EMAIL
}
