/*
 * Drives a two-step PC QR login. An instance made with NOTICE responds to success by calling
 * qrPcLogin again with a new instance set to LOGIN, passing the same sign and the account's bduss.
 * The LOGIN instance's success only shows a toast. Failures of either step fall to the handlers
 * inherited from QrAppLoginCallback.
 */
package com.baidu.bgbedu.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.utils.enums.QrLoginAction;

import java.util.Map;

/** The PC's QR login: a NOTICE that went through is confirmed with LOGIN, which logs the PC in. */
class QrPcLoginCallback extends QrAppLoginCallback {

    final QrLoginAction action;
    /**
     * Pairs taken from the scanned code; only the "sign" entry is read here.
     */
    final Map<String, String> qrLoginPairs;
    final SapiAccount account;

    QrPcLoginCallback(HomeActivity activity, QrLoginAction action, Map<String, String> qrLoginPairs, SapiAccount account) {
        super(activity);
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
}
