package com.baidu.paysdk.api;

import android.content.Context;
import android.content.Intent;

import com.baidu.paysdk.ui.BindCardNoActivity;

import java.util.Map;

/** Stand-in for the payment SDK's entry point: binding a card opens the card number screen. */
public class BaiduPay {

    private static final BaiduPay instance = new BaiduPay();

    public static BaiduPay getInstance() {
        return instance;
    }

    public void doBindCard(Context context, Map<String, String> params) {
        Intent intent = new Intent(context, BindCardNoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
