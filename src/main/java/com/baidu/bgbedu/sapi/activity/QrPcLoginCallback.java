package com.baidu.bgbedu.sapi.activity;

import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.callback.QrAppLoginCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.utils.enums.QrLoginAction;

import java.util.Map;

/** The PC's QR login: a NOTICE that went through is confirmed with LOGIN, which logs the PC in. */
class QrPcLoginCallback extends QrAppLoginCallBack {

    final HomeActivity activity;
    final QrLoginAction action;
    final Map<String, String> qrLoginPairs;
    final SapiAccount account;

    QrPcLoginCallback(HomeActivity activity, QrLoginAction action, Map<String, String> qrLoginPairs, SapiAccount account) {
        this.activity = activity;
        this.action = action;
        this.qrLoginPairs = qrLoginPairs;
        this.account = account;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        if (action == QrLoginAction.NOTICE) {
            SapiAccountManager.getInstance().getAccountService().qrPcLogin(
                    new QrPcLoginCallback(activity, QrLoginAction.LOGIN, qrLoginPairs, account),
                    qrLoginPairs.get("sign"), QrLoginAction.LOGIN.getName(), account.bduss);
        } else {
            Toast.makeText(activity, "电脑端登录成功", Toast.LENGTH_SHORT).show();
        }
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
