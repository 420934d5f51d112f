/*
 * Copies WebView load progress (0 to 100) into the given bar and hides the loading layout once the
 * page reports 100. The layout then stays hidden until something shows it again, such as
 * H5WebViewClient.onPageStarted when it holds the same layout.
 */
package com.baidu.bgbedu.h5interface.client;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bgbedu.ui.widget.MyProgressBar;

/**
 * 显示页面加载进度，加载完成后收起加载层。
 */
public class H5ChromeClient extends WebChromeClient {
    final ProgressBar progressBar;
    final RelativeLayout loadingLayout;

    public H5ChromeClient(Activity activity, ProgressBar progressBar, RelativeLayout loadingLayout,
            RelativeLayout progressLayout, ImageView loadingIcon, TextView contentText, TextView valueText,
            MyProgressBar timeProgress, boolean showProgress) {
        this.progressBar = progressBar;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Either view may be null, and a null view is skipped.
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
        if (newProgress >= 100 && loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
