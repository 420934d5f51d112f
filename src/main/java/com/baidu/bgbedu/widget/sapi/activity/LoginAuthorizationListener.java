/*
 * Reacts to the outcome of the SAPI login flow hosted by a LoginActivity. On success it copies the
 * session's uid, display name and bduss into LoginPrefs and two session helpers, hands a non-empty
 * bduss to the wallet AccountManager, closes the activity and notifies login listeners. On failure
 * it shows the result code and closes. A forgotten-password request opens a separate screen.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.bgbedu.sapi.SapiSessionHelper;
import com.baidu.bgbedu.widget.sapi.SapiAccountManager2;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.wallet.base.datamodel.AccountManager;

/**
 * 重写{@link com.baidu.sapi2.shell.listener.AuthorizationListener}监听，处理应用层各种返回状态或拦截授权行为。
 *
 */
class LoginAuthorizationListener extends AuthorizationListener {

    final LoginActivity activity;

    LoginAuthorizationListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // All three values are read from the SAPI account manager's current session, and any of
        // them may be null or empty.
        String uid = SapiAccountManager.getInstance().getSession("uid");
        String displayName = SapiAccountManager.getInstance().getSession("displayname");
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        // The trailing 0 is the same value that SapiWalletListener passes when it saves a login.
        LoginPrefs.save(activity, uid, displayName, bduss,0);
        SapiSessionHelper.getInstance(activity).setLoginState(true);
        SapiSessionHelper.getInstance(activity).saveUid(uid);
        SapiAccountManager2.getInstance(activity).setLoggedIn(true);
        SapiAccountManager2.getInstance(activity).setUserId(uid);

        // 调用sapi登录成功后，需要外部调用io的登录
        if (!TextUtils.isEmpty(bduss)) {
            // 使用 bduss 初始化
            AccountManager manager = AccountManager.getInstance(activity);
            // 调用 初始化用户信息
            manager.saveBdussOrToken(0, bduss);
        }
        // finishWithResult runs before finish, so whatever result it sets is in place before the
        // activity closes. Listeners are notified only after the activity has been told to finish.
        activity.finishWithResult();
        activity.finish();
        LoginActivity.notifyLoginListeners();
    }

    @Override
    public void onFailed(int resultCode, String resultTip) {
        // 授权失败
        Toast.makeText(activity, String.format("登录失败(%d)", resultCode), Toast.LENGTH_SHORT).show();
        // On failure the activity closes without calling finishWithResult.
        activity.finish();
    }

    @Override
    public boolean onForgetPwd() {
        Intent forgetPwdIntent = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivity(forgetPwdIntent);
        // ForgetPwdActivity is started with plain startActivity, so no result comes back to the
        // login screen.
        return true;
    }

}
