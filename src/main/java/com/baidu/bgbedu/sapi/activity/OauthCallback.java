/*
 * Reports the OAuth request's result with toasts alone. Success shows a fixed message without
 * reading the response, a network failure shows the network string, and a system error shows the
 * unknown-error text followed by its code.
 */
package com.baidu.bgbedu.sapi.activity;

import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

/** The OAuth request's result. */
class OauthCallback implements SapiCallBack<SapiResponse> {

    final HomeActivity activity;

    OauthCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkFailed() {
        Toast.makeText(activity, R.string.sapi_network_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSystemError(int resultCode) {
        Toast.makeText(activity, activity.getString(R.string.sapi_unknown_error) + resultCode, Toast.LENGTH_SHORT).show();
    }
}
