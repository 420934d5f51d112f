/*
 * Answers the web view's one-tap login request only by showing a toast with the requested type's
 * name. No login is started and the activity stays open.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.NMLoginType;

/**
 * 重写{@link com.baidu.sapi2.SapiWebView.NMLoginHandler}，处理应用层触发拉起糯米一键登录的行为。
 *
 */
class NMLoginHandler implements SapiWebView.NMLoginHandler {

    final LoginActivity activity;

    NMLoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleNMLogin(NMLoginType type) {
        Toast.makeText(activity, "糯米登录：" + type.getName(), Toast.LENGTH_SHORT).show();
    }

}
