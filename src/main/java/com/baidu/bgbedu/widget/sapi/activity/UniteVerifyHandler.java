/*
 * Starts the SMS verification screen when the web view asks for unified verification. It forwards
 * the verify token and the advertising text as extras, along with a fixed return URL.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;

import com.baidu.sapi2.SapiWebView;

/**
 * 重写{@link com.baidu.sapi2.SapiWebView.UniteVerifyHandler}，处理应用层触发拉起短信验证的行为。
 *
 */
class UniteVerifyHandler implements SapiWebView.UniteVerifyHandler {

    final LoginActivity activity;

    UniteVerifyHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleUniteVerify(String verifyToken, String adText) {
        Intent intent = new Intent(activity, UniteVerifyActivity.class);
        intent.putExtra("EXTRA_VERIFY_TOKEN", verifyToken);
        intent.putExtra("EXTRA_RETURN_URL", "http://www.nuomi.com");
        intent.putExtra("EXTRA_AD_TEXT", adText);
        // The screen is started without a request code, so no result returns to LoginActivity.
        activity.startActivity(intent);
    }

}
