/*
 * Opens SocialLoginActivity for a result when a message arrives. It passes the social platform
 * chosen by msg.what, so a specific third-party login window can be shown directly. It accepts any
 * Activity, not only LoginActivity.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.sapi2.utils.enums.SocialType;

/**
 * 重写{@link android.os.Handler}，处理应用层触发社交登录弹窗的行为。
 *
 */
public class SocialLoginHandler extends Handler {

    final Activity activity;

    public SocialLoginHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Intent intent = new Intent(activity, SocialLoginActivity.class);
        // 如果直接弹出某个第三方登录窗口，比如：微信
        SocialType socialType = SocialType.getSocialType(msg.what);
        intent.putExtra("social_type", socialType);
        // The platform's result comes back to the calling activity's onActivityResult with request
        // code 1001.
        activity.startActivityForResult(intent, 1001);
    }

}
