package com.baidu.bgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Closes the fragment's screen once the web view reports it has finished.
 */
class LoginFragmentFinishCallback implements SapiWebView.OnFinishCallback {

    final LoginFragment fragment;

    LoginFragmentFinishCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        this.fragment.getActivity().finish();
    }
}
