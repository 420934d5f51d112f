/*
 * Handles the outcomes of a fill-username request for FillUnameActivity. Every outcome first calls
 * setLoading(false), so the loading state is cleared whatever the server answers. Errors keep the
 * screen open and show a message through showError; the four username-related errors also move
 * focus back to usernameInput so the user can retype. Success goes through handleAccountResponse,
 * which returns RESULT_OK and closes the activity.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import com.baidu.bgbedu.R;
import com.baidu.sapi2.shell.callback.FillUsernameCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

class FillUnameCallback extends FillUsernameCallBack {
    final FillUnameActivity activity;

    FillUnameCallback(FillUnameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        // The response is cast to SapiAccountResponse, so this path relies on the SDK passing that
        // subtype.
        handleAccountResponse((SapiAccountResponse) response);
    }

    @Override
    public void onNetworkFailed() {
        this.activity.setLoading(false);
        this.activity.showError(true, R.string.sapi_network_fail);
    }

    @Override
    public void onUserHaveUsername() {
        this.activity.setLoading(false);
        this.activity.showError(true, R.string.sapi_user_has_username);
        this.activity.usernameInput.requestFocus();
    }

    @Override
    public void onUsernameAlreadyExist() {
        this.activity.setLoading(false);
        this.activity.showError(true, R.string.sapi_username_exist);
        this.activity.usernameInput.requestFocus();
    }

    @Override
    public void onUsernameFormatError() {
        this.activity.setLoading(false);
        this.activity.showError(true, R.string.sapi_username_limit);
        this.activity.usernameInput.requestFocus();
    }

    @Override
    public void onInvalidBduss() {
        this.activity.setLoading(false);
        this.activity.showError(true, R.string.sapi_user_offline);
        this.activity.usernameInput.requestFocus();
    }

    @Override
    public void onSystemError(int errorCode) {
        this.activity.setLoading(false);
        this.activity.showError(true, R.string.sapi_unknown_error);
    }

    /**
     * A null response only clears loading and leaves the activity open with no result; any
     * non-null response reports RESULT_OK and finishes.
     */
    public void handleAccountResponse(SapiAccountResponse response) {
        this.activity.setLoading(false);
        if (response != null) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
