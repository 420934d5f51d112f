package com.baidu.wallet.core.utils;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the wallet SDK's UI helpers. */
public class GlobalUtils {

    public static void toast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
