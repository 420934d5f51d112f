/*
 * Receives the SAPI user-info result for MineFragment. On success it makes sure userData exists,
 * stores and persists the portrait URL, and asks the fragment to load the avatar. The finish,
 * system-error, network-failure and BDUSS-invalid callbacks do nothing.
 */
package com.baidu.bgbedu.main.widget;

import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

class UserInfoCallback extends GetUserInfoCallBack {

    final MineFragment owner;

    UserInfoCallback(MineFragment x0) {
        owner = x0;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(SapiResponse response) {
        // The cast assumes the SDK delivers a GetUserInfoResponse here; any other type throws
        // ClassCastException.
        onUserInfo((GetUserInfoResponse)response);
    }

    @Override
    public void onSystemError(int i) {
    }

    public void onUserInfo(GetUserInfoResponse re) {
        // userData is fetched lazily, so a fragment that has not loaded it yet still gets the
        // portrait stored.
        if (owner.userData == null) {
            owner.userData = owner.fetchUserData();
        }

        owner.userData.portraitUrl = re.portrait;
        // 保存大头像url
        UserPrefs.saveBigPortraitUrl(re.portrait);

        // The avatar is loaded after the URL is set in userData and saved, so it uses the new
        // portrait.
        owner.loadAvatar();
    }

    @Override
    public void onNetworkFailed() {
    }

    @Override
    public void onBdussInvalid() {
    }
}
