/*
 * Switches two views as a page loads: a load start shows the loading layout and hides the empty
 * view, a finish hides the loading layout, and an error shows the empty view. Null views are
 * skipped, so either view may be left out.
 */
package com.baidu.bgbedu.h5interface.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bgbedu.ui.widget.MyProgressBar;

/**
 * 页面开始加载时显示加载层，加载失败时显示空白页（点击重试）。
 */
public class H5WebViewClient extends WebViewClient {
    final View emptyView;
    final RelativeLayout loadingLayout;

    public H5WebViewClient(Activity activity, ProgressBar progressBar, View emptyView, RelativeLayout loadingLayout,
            RelativeLayout progressLayout, ImageView loadingIcon, TextView contentText, TextView valueText,
            MyProgressBar timeProgress, boolean showProgress) {
        this.emptyView = emptyView;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            // INVISIBLE rather than GONE keeps the empty view's space, so the layout does not
            // shift when the view comes back.
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (emptyView != null) {
            // Only the empty view changes here; the loading layout is hidden by onPageFinished.
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
