package com.baidu.sapi2.shell.response;

/** Stand-in for the sign-in SDK's user-info response. */
public class GetUserInfoResponse extends SapiResponse {
    public String portrait;
}
