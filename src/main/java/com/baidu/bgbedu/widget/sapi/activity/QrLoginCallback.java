/*
 * Handles the result of approving a QR-code login from inside the app. Each failure kind shows its
 * own toast and leaves the activity open, and onFinish dismisses the progress dialog. Success
 * builds a message from the signed-in account's display name and, when known, the login location,
 * then closes the activity with a result.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.callback.QrAppLoginCallBack;
import com.baidu.sapi2.shell.response.QrAppLoginResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

/**
 * 重写{@link QrAppLoginCallBack}监听，处理各种返回状态或授权行为。
 */
class QrLoginCallback extends QrAppLoginCallBack {

    final LoginActivity activity;

    QrLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(SapiResponse response) {
        // The response is cast to QrAppLoginResponse. A null value passes the cast, and
        // showLoginSuccess then handles it.
        showLoginSuccess((QrAppLoginResponse) response);
    }

    @Override
    public void onBdussInvalid() {
        Toast.makeText(activity, "用户登录状态失效，请重新登录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkFailed() {
        Toast.makeText(activity, "网络不通，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQrCodeInvalid() {
        Toast.makeText(activity, "抱歉，您的登录二维码已过期失效，请刷新网页重新获取", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSystemError(int resultCode) {
        Toast.makeText(activity, String.format("网络异常，请稍后再试(%d)", resultCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserNotNormalized() {
        Toast.makeText(activity, "用户尚未正常化，无法使用此功能", Toast.LENGTH_SHORT).show();
    }

    public void showLoginSuccess(QrAppLoginResponse qrResponse) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        // address joins the non-empty country, province and city parts with no separator. For
        // example, 中国, 北京, 北京 gives 中国北京北京, and a null response leaves it empty.
        String address = "";
        String tips = "";
        if (qrResponse != null) {
            if (!TextUtils.isEmpty(qrResponse.country)) {
                address += qrResponse.country;
            }
            if (!TextUtils.isEmpty(qrResponse.province)) {
                address += qrResponse.province;
            }
            if (!TextUtils.isEmpty(qrResponse.city)) {
                address += qrResponse.city;
            }
        }
        // With an address, the second placeholder becomes 在 followed by the address. Otherwise it
        // is empty, so the message carries no location.
        if (!TextUtils.isEmpty(address)) {
            tips = String.format("您的帐号%s%s登录成功！", account.displayname, "在" + address);
        } else {
            tips = String.format("您的帐号%s%s登录成功！", account.displayname, "");
        }
        Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
        activity.finishWithResult();
        activity.finish();
    }
}
