package com.baidu.paysdk.ui;

/** Stand-in for the payment SDK's web password check screen. */
public class PcPwdCheckActivity extends PayBaseActivity {
}
