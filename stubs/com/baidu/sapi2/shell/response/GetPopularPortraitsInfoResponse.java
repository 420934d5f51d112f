package com.baidu.sapi2.shell.response;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the sign-in SDK's list of popular portraits: one series, numbered from 1. */
public class GetPopularPortraitsInfoResponse extends SapiResponse {
    public String series;
    public List<String> urls = new ArrayList<String>();
}
