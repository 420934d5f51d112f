package com.baidu.bgbedu.sapi.activity.fragment;

/** The account page's debug tab. */
public class DebugFragment extends SapiTabPage {
}
