package com.baidu.android.lbspay;

/** Stand-in for the billing SDK's result callback. */
public interface LBSPayBack {

    void onPayResult(int statusCode, String message);
}
