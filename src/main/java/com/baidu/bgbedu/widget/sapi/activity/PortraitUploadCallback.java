/*
 * Reports the outcome of a portrait upload on UserProfileActivity. Each outcome dismisses the
 * progress dialog and shows a toast. A success also posts UploadFinishRunnable one second later,
 * which reloads the user profile so the new portrait is fetched.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

class PortraitUploadCallback implements SapiCallBack<SapiResponse> {
    final UserProfileActivity activity;

    PortraitUploadCallback(UserProfileActivity activity0) {
        this.activity = activity0;
    }

    public void onNetworkFailed() {
        this.activity.dismissProgress();
        Toast.makeText(this.activity, R.string.sapi_user_profile_upload_no_network, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(SapiResponse sapiResponse) {
        Toast.makeText(this.activity, R.string.sapi_user_profile_upload_success, Toast.LENGTH_SHORT).show();
        this.activity.dismissProgress();
        this.activity.portraitView.postDelayed(new UploadFinishRunnable(this), 1000L);
    }

    public void onSystemError(int i) {
        this.activity.dismissProgress();
        String tips = "未知错误";
        // Three known codes get their own message, and any other code keeps the unknown-error
        // text. The code is appended in every case, e.g. 1605001 shows the upload-format message
        // followed by ：1605001.
        switch (i) {
            case 160103:
                tips = "用户登录状态失效，请重新登录";
                break;
            case 1605001:
                tips = "上传头像格式错误";
                break;
            case 1605002:
                tips = "系统错误";
                break;
        }
        Toast.makeText(this.activity, tips + "：" + i, Toast.LENGTH_SHORT).show();
    }
}
