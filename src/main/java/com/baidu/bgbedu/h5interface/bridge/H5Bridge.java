/*
 * Process-wide singleton holding the views of the H5 page that bound last. Each bindViews or
 * setEmptyView call replaces the views stored before, and the fields are visible to the whole
 * package.
 */
package com.baidu.bgbedu.h5interface.bridge;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bgbedu.ui.widget.MyProgressBar;

/**
 * 当前 H5 页面的加载视图，以及回答页面回调的入口。
 */
public class H5Bridge {
    private static final H5Bridge instance = new H5Bridge();

    ProgressBar progressBar;
    RelativeLayout loadingLayout;
    RelativeLayout progressLayout;
    View emptyView;

    public static H5Bridge getInstance() {
        return instance;
    }

    public void bindViews(ProgressBar progressBar, RelativeLayout loadingLayout, RelativeLayout progressLayout,
            ImageView loadingIcon, TextView contentText, TextView valueText, MyProgressBar timeProgress,
            boolean showProgress) {
        this.progressBar = progressBar;
        this.loadingLayout = loadingLayout;
        this.progressLayout = progressLayout;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * 调用页面的回调函数 callbackFun(callbackId, json)；json 已按 JS 字符串转义。
     */
    public void callbackH5(String callbackFun, String callbackId, String json, WebView webView) {
        if (webView != null && callbackFun != null && callbackFun.length() > 0) {
            // Builds a javascript: URL, e.g. ("cb", "7", "{}") loads javascript:cb("7","{}").
            // callbackId goes in as is, so a double quote in it breaks the call, and a null id
            // becomes the text null.
            webView.loadUrl("javascript:" + callbackFun + "(\"" + callbackId + "\",\"" + json + "\")");
        }
    }
}
