package com.baidu.bgbedu.sapi.activity.fragment;

/** The account page's portrait tab. */
public class PortraitFragment extends SapiTabPage {
}
