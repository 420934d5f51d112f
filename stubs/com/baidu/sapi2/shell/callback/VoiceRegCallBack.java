package com.baidu.sapi2.shell.callback;

/** Stand-in for the sign-in SDK's callback of a voice-print sign-up. */
public abstract class VoiceRegCallBack extends VoiceLoginCallBack {

    public abstract void onAuthExpired();
}
