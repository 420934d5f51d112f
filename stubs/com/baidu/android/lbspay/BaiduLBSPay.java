package com.baidu.android.lbspay;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the billing SDK: it keeps the order it is given and answers unpaid (3, failed);
 * only a test's call to answerNext gives another code (0 paid, 2 cancelled).
 */
public class BaiduLBSPay {

    private static final BaiduLBSPay instance = new BaiduLBSPay();

    /** The order of the last doPolymerPay. */
    public static Map<String, String> lastOrder;

    private static int nextCode = 3;

    public static BaiduLBSPay getInstance() {
        return instance;
    }

    /** For tests: the code the next payment answers. */
    public static void answerNext(int code) {
        nextCode = code;
    }

    public void doPolymerPay(Context context, LBSPayBack back, Map<String, String> params) {
        lastOrder = params;
        int code = nextCode;
        nextCode = 3;
        back.onPayResult(code, code == 3 ? "not paid" : "");
    }
}
