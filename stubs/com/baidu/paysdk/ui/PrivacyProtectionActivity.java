package com.baidu.paysdk.ui;

/** Stand-in for the payment SDK's privacy screen. */
public class PrivacyProtectionActivity extends PayBaseActivity {
}
