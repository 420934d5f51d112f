package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.sapi2.utils.enums.SocialType;

/**
 * Opens the social login page of the type in msg.what, as the login screen's SocialLoginHandler
 * does; its result goes back to the web view.
 */
class SinaSSOSocialLoginHandler extends Handler {

    final SinaSSOLoginActivity activity;

    SinaSSOSocialLoginHandler(SinaSSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = new Intent(activity, SocialLoginActivity.class);
        intent.putExtra("social_type", SocialType.getSocialType(msg.what));
        activity.startActivityForResult(intent, 1001);
    }
}
