package com.baidu.android.pay;

import android.util.Base64;

/** Stand-in for the payment SDK's encryption: values are only Base64-encoded, under no key. */
public class SafePay {

    private static final SafePay instance = new SafePay();

    public static SafePay getInstance() {
        return instance;
    }

    public String encryptProxy(String value) {
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }

    public String getpwProxy() {
        return "";
    }
}
