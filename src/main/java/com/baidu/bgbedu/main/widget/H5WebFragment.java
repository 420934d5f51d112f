/*
 * Hosts an H5WebView inside a fragment. onCreateView builds the WebView in code, binds the loading
 * and progress widgets to the H5Bridge singleton, installs the chrome and page clients, and loads
 * any url already stored. setUrl stores the address and loads it at once only when the WebView
 * exists; otherwise onCreateView picks it up. A tap on the empty view starts H5RetryClickListener,
 * which reloads through H5LoadUrlTask. onDestroy detaches and destroys the WebView and nulls it,
 * which makes the later load paths do nothing.
 */
package com.baidu.bgbedu.main.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.h5interface.H5WebView;
import com.baidu.bgbedu.h5interface.bridge.H5Bridge;
import com.baidu.bgbedu.h5interface.client.H5ChromeClient;
import com.baidu.bgbedu.h5interface.client.H5WebViewClient;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.ui.widget.MyProgressBar;
import com.baidu.bgbedu.utils.LogUtil2;

public class H5WebFragment extends Fragment {

    /**
     * Created in onCreateView and set to null in onDestroy; the load paths check it for null.
     */
    H5WebView webView;

    private RelativeLayout webLayout;
    RelativeLayout loadingLayout;
    ProgressBar progressBar;
    RelativeLayout progressLayout;
    MyProgressBar timeProgressBar;
    TextView contentText;
    TextView valueText;
    ImageView loadingIcon;

    View emptyView;

    /**
     * Starts empty so that onCreateView skips loading until setUrl has supplied an address.
     */
    String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated with a null root, so its top-level layout params from XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.h5_comm_fragment, null);
        webLayout = (RelativeLayout) view.findViewById(R.id.WebLayout);

        loadingLayout = (RelativeLayout) view.findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.GONE);
        webView = new H5WebView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        progressBar = (ProgressBar) view.findViewById(R.id.js_common_loadingview);
        progressLayout = (RelativeLayout) view.findViewById(R.id.progressloadingLayout);
        timeProgressBar = (MyProgressBar) view.findViewById(R.id.timeprogressBar);
        contentText = (TextView) view.findViewById(R.id.showcontent);
        valueText = (TextView) view.findViewById(R.id.valuecontent);
        loadingIcon = (ImageView) view.findViewById(R.id.loadingicon);
        // The bridge is a singleton, so this binding replaces any views bound by another fragment;
        // H5RetryClickListener repeats it before each reload.
        H5Bridge.getInstance().bindViews(progressBar, loadingLayout, progressLayout, loadingIcon,
                contentText, valueText,
                timeProgressBar, true);
        emptyView = view.findViewById(R.id.js_common_view_empty);
        emptyView.setVisibility(View.INVISIBLE);
        // 点击重新加载
        emptyView.setOnClickListener(new H5RetryClickListener(this));
        webLayout.addView(webView);

        // The clients are installed before the first loadUrl so that the progress and empty views
        // react to that load.
        initWebClients();

        // Covers the case where setUrl ran before the view existed.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        ((MainActivity) getActivity()).bindWebView(webView);

        LogUtil2.debug("webViewFragment", "onCreate:" + url);
        return view;
    }

    private void initWebClients() {
        webView.setWebChromeClient(new H5ChromeClient(getActivity(), progressBar,
                loadingLayout, progressLayout,
                loadingIcon, contentText, valueText,
                timeProgressBar, true));
        webView.setWebViewClient(new H5WebViewClient(getActivity(), progressBar, emptyView,
                loadingLayout, progressLayout, loadingIcon, contentText,
                valueText, timeProgressBar, true));
    }

    /**
     * When the fragment is detached, getActivity is null and the load is dropped silently.
     */
    final void loadUrlOnUiThread(final String url) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new H5LoadUrlTask(this, url));
        }
    }

    public H5WebView getWebView() {
        return webView;
    }

    public void setUrl(String url) {
        this.url = url;
        // Before onCreateView, or after onDestroy, only the field is updated.
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy, and the field is nulled so that
        // pending H5LoadUrlTask runs and setUrl calls skip it.
        if (webLayout != null) {
            webLayout.removeAllViews();
        }

        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
