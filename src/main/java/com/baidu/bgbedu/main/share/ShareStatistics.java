package com.baidu.bgbedu.main.share;

import com.baidu.bgbedu.h5interface.H5WebView;
import com.baidu.bgbedu.h5interface.bridge.H5Bridge;

/**
 * 分享结束后通知页面
 */
public class ShareStatistics {

    /** Answers the page's share callback (function and id) that the share is over. */
    public static void notifyShareResult(H5WebView webView, String callbackFun, String callbackId) {
        if (webView != null && !webView.isDestroyed()) {
            H5Bridge.getInstance().callbackH5(callbackFun, callbackId, "{\\\"result\\\":\\\"ok\\\"}", webView);
        }
    }
}
