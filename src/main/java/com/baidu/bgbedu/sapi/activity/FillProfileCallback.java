/*
 * Result of the SDK's profile-completion request: success opens the simplified profile page on the
 * home screen. Network and system failures only show a toast, and a system error's message has its
 * numeric result code appended.
 */
package com.baidu.bgbedu.sapi.activity;

import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

/** The profile can be completed: its simplified page opens. */
class FillProfileCallback implements SapiCallBack<SapiResponse> {

    final HomeActivity activity;

    FillProfileCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        activity.openSimplifiedProfile();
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
