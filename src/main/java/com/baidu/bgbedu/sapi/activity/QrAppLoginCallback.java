/*
 * Reports a QR login outcome to HomeActivity. Success shows a toast and switches the menu to the
 * logged-in state through showLoggedInState. Each failure kind gets its own toast: offline
 * session, expired code, account not normalized, network, or system error with its code. onFinish
 * does nothing. QrPcLoginCallback extends this class and inherits every failure handler.
 */
package com.baidu.bgbedu.sapi.activity;

import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.shell.callback.QrAppLoginCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

/** The app's QR login: the scanned code's account is signed in here and the menu shows it. */
class QrAppLoginCallback extends QrAppLoginCallBack {

    /**
     * Also read by QrPcLoginCallback, which passes it to the callback it chains.
     */
    final HomeActivity activity;

    QrAppLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        Toast.makeText(activity, "扫码登录成功", Toast.LENGTH_SHORT).show();
        activity.showLoggedInState();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onBdussInvalid() {
        Toast.makeText(activity, R.string.sapi_user_offline, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQrCodeInvalid() {
        Toast.makeText(activity, "二维码已失效，请刷新网页重新获取", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserNotNormalized() {
        Toast.makeText(activity, "用户尚未正常化，无法使用此功能", Toast.LENGTH_SHORT).show();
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
