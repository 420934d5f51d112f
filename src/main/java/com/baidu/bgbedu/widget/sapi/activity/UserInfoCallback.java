/*
 * Handles the user-info response for UserProfileActivity. A success that carries a portrait URL
 * starts a PortraitDownloadTask for that URL. An invalid login or a system error shows a toast,
 * while network failure and finish do nothing.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

class UserInfoCallback extends GetUserInfoCallBack {
    final UserProfileActivity activity;

    UserInfoCallback(UserProfileActivity activity0) {
        this.activity = activity0;
    }

    public void handlePortrait(GetUserInfoResponse getUserInfoResponse) {
        if (getUserInfoResponse != null && !TextUtils.isEmpty(getUserInfoResponse.portrait)) {
            // Timestamp parameter keeps a cached portrait from being served
            this.activity.portraitUrl = getUserInfoResponse.portrait + "?cdnversion=" + String.valueOf(System.currentTimeMillis());
            // The running task is stored on the activity as loadPortraitTask. A null response or
            // an empty portrait leaves the current image as it is and starts no download.
            this.activity.loadPortraitTask = (new PortraitDownloadTask(this.activity)).execute(new String[] {this.activity.portraitUrl});
        }
    }

    public void onBdussInvalid() {
        Toast.makeText(this.activity, "用户登录状态失效，请重新登录", Toast.LENGTH_SHORT).show();
    }

    public void onFinish() {}

    public void onNetworkFailed() {}

    public void onSuccess(SapiResponse sapiResponse) {
        handlePortrait((GetUserInfoResponse) sapiResponse);
    }

    public void onSystemError(int errorCode) {
        Toast.makeText(this.activity, "获取用户头像失败：" + errorCode, Toast.LENGTH_SHORT).show();
    }
}
