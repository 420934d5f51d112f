/*
 * Handles MainActivity's user info request. A non-empty portrait URL is loaded into the portrait
 * view, and each failure kind shows its own toast.
 */
package com.baidu.bgbedu.sapi.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

/** The user's portrait URL: the title bar shows the portrait. */
class MainUserInfoCallback extends GetUserInfoCallBack {

    final MainActivity activity;

    MainUserInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        String portrait = ((GetUserInfoResponse) response).portrait;
        // A null or empty portrait skips the load, so the view keeps its current image; a failed
        // load does the same, because ImageViewLoadListener ignores a null bitmap.
        if (!TextUtils.isEmpty(portrait)) {
            ImageManager.getInstance().loadImage(activity, Uri.parse(portrait), new ImageViewLoadListener(activity.portraitView));
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onBdussInvalid() {
        // A bduss that is no longer valid only produces the offline toast; no session is cleared
        // here.
        Toast.makeText(activity, R.string.sapi_user_offline, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkFailed() {
        Toast.makeText(activity, R.string.sapi_network_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSystemError(int resultCode) {
        // The result code follows the unknown-error text, so different failures can be told apart.
        Toast.makeText(activity, activity.getString(R.string.sapi_unknown_error) + resultCode, Toast.LENGTH_SHORT).show();
    }
}
