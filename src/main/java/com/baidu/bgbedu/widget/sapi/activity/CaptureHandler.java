/*
 * Opens the QR-code scanner from the owning LoginActivity whenever any message reaches this
 * handler; the message's what code and payload are ignored.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.bgbedu.sapi.zxing.activity.CaptureActivity;

/**
 * 重写{@link android.os.Handler}，处理应用层触发扫描二维码登录行为。
 *
 */
class CaptureHandler extends Handler {

    final LoginActivity activity;

    CaptureHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = new Intent(activity, CaptureActivity.class);
        // The scanner's result comes back to the activity's onActivityResult tagged with request
        // code 1002.
        activity.startActivityForResult(intent, 1002);
    }

}
