package com.baidu.commonx.util;

import android.content.Context;

/** Replacement for the common library's screen helper. */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
