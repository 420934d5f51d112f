package com.baidu.sapi2.shell.response;

/** Stand-in for the sign-in SDK's QR login response: where the login happened. */
public class QrAppLoginResponse extends SapiResponse {
    public String country;
    public String province;
    public String city;
}
