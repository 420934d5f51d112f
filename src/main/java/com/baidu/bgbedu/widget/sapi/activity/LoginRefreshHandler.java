/*
 * Any message posted to this handler restarts device login on the owning LoginActivity, which
 * refreshes the device-login QR code; the message content is ignored.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 重写{@link android.os.Handler}，处理应用层触发刷新“设备登录”二维码的行为。
 *
 */
class LoginRefreshHandler extends Handler {

    final LoginActivity activity;

    LoginRefreshHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.startDeviceLogin();
    }

}
