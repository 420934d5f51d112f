package com.baidu.bgbedu.sapi.activity.fragment;

/** The account page's account info tab. */
public class AccountInfoFragment extends SapiTabPage {
}
