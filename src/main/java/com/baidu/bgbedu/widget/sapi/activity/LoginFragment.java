/*
 * Builds a fragment whose view loads the login page; a finish callback and an authorization
 * listener close the host screen, and the listener returns RESULT_OK on success.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

/**
 * The login web view as a fragment, for LoginFragActivity.
 */
public class LoginFragment extends Fragment {

    /**
     * Static, so it outlives any one fragment; newInstance sets it, and onCreateView replaces it
     * with the activity the fragment is actually attached to.
     */
    static Activity hostActivity;
    private SapiWebView webView;

    public static LoginFragment newInstance(Activity activity) {
        hostActivity = activity;
        return new LoginFragment();
    }

    /** Null until the view is created. */
    public SapiWebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sapi_webview, container, false);
        webView = (SapiWebView) view.findViewById(R.id.sapi_webview);
        hostActivity = getActivity();
        SapiWebViewSetup.setup(hostActivity, webView);
        webView.setOnFinishCallback(new LoginFragmentFinishCallback(this));
        webView.setAuthorizationListener(new LoginFragmentAuthorizationListener(this));
        // Each view creation loads the login page again, for example after the fragment's view is
        // rebuilt.
        webView.loadLogin();
        return view;
    }
}
