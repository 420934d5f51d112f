package com.baidu.sapi2.shell.response;

/** Stand-in for the sign-in SDK's response carrying an account. */
public class SapiAccountResponse extends SapiResponse {
    public String uid;
    public String username;
}
