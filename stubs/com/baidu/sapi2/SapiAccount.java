package com.baidu.sapi2;

/** Stand-in for the sign-in SDK's account: the fields the app reads. */
public class SapiAccount {
    public String uid;
    public String bduss;
    public String displayname;
    public String username;
}
