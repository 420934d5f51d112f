/*
 * Reports the SDK's device login result on the home screen. Every outcome closes the progress
 * dialog first, then shows a toast; only success also switches the screen to the logged-in state.
 */
package com.baidu.bgbedu.sapi.activity;

import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

/** The device login's result; each outcome closes the progress dialog. */
class DeviceLoginCallback implements SapiCallBack<SapiResponse> {

    final HomeActivity activity;

    DeviceLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        // Dismissing first in every branch means no outcome leaves the progress dialog showing.
        activity.dismissLoginProgress();
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        activity.showLoggedInState();
    }

    @Override
    public void onNetworkFailed() {
        activity.dismissLoginProgress();
        Toast.makeText(activity, R.string.sapi_network_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSystemError(int resultCode) {
        activity.dismissLoginProgress();
        // The result code is appended to the unknown-error text, so code 110 shows as that text
        // followed by 110.
        Toast.makeText(activity, activity.getString(R.string.sapi_unknown_error) + resultCode, Toast.LENGTH_SHORT).show();
    }
}
