/*
 * Opens VoiceCheckActivity when the web view asks for voice login. It uses plain startActivity, so
 * no result comes back to LoginActivity.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;

import com.baidu.sapi2.SapiWebView;

/**
 * 重写SapiWebView.VoiceLoginHandler，处理应用层触发声控登录的行为。
 *
 */
class VoiceLoginHandler implements SapiWebView.VoiceLoginHandler {

    final LoginActivity activity;

    VoiceLoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleVoiceLogin() {
        Intent intent = new Intent(activity, VoiceCheckActivity.class);
        activity.startActivity(intent);
    }

}
