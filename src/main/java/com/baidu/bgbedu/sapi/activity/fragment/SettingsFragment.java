package com.baidu.bgbedu.sapi.activity.fragment;

/** The account page's settings tab. */
public class SettingsFragment extends SapiTabPage {
}
