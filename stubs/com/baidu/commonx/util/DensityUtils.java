package com.baidu.commonx.util;

import android.content.Context;

/** Replacement for the common library's density helper. */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
