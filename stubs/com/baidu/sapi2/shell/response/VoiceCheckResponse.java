package com.baidu.sapi2.shell.response;

/** Stand-in for the sign-in SDK's voice-print check response. */
public class VoiceCheckResponse extends SapiResponse {
    public String uid;
    public String authSid;
    public String authToken;
    public boolean signUp;
    public boolean needVerify;
}
