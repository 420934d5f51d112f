package com.baidu.sapi2.dto;

/** Stand-in for the sign-in SDK's relogin request. */
public class ReloginDTO {
    public String bduss;
    public String password;
}
