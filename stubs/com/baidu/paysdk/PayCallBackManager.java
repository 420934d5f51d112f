package com.baidu.paysdk;

/** Stand-in for the payment SDK's result reporting: no client waits for a result here. */
public class PayCallBackManager {

    public static void callBackClientCancel() {
    }
}
