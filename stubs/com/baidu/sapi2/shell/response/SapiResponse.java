package com.baidu.sapi2.shell.response;

/** Stand-in for the sign-in SDK's base response. */
public class SapiResponse {
}
