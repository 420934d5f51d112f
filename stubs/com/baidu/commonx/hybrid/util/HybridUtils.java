package com.baidu.commonx.hybrid.util;

import android.os.Build;
import android.webkit.WebView;

/** Replacement for the common library's hybrid helper: a WebView's id is the model of the device it runs on. */
public class HybridUtils {

    public static String getWebViewId(WebView webView) {
        return Build.MODEL;
    }
}
