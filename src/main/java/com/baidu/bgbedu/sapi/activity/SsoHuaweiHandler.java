package com.baidu.bgbedu.sapi.activity;

import android.content.Intent;

import com.baidu.sapi2.SapiWebView;

/** The SSO list's Huawei entry: the Huawei login opens with the account's token and uid. */
class SsoHuaweiHandler implements SapiWebView.HuaweiHandler {

    final HuaweiSSOLoginActivity activity;

    SsoHuaweiHandler(HuaweiSSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleHuaweiLogin(String accessToken, String uid) {
        Intent intent = new Intent(activity, HuaweiLoginActivity.class);
        intent.putExtra("access_token", accessToken);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }
}
