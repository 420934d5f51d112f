package com.baidu.bgbedu.sapi.activity.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.bgbedu.sapi.activity.ImageViewLoadListener;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

/**
 * The user's portrait URL: the tab shows the portrait. A failure leaves the default portrait; the
 * page's title bar, which asks the same on resume, tells of it.
 */
class PortraitUserInfoCallback extends GetUserInfoCallBack {

    final PortraitFragment fragment;

    PortraitUserInfoCallback(PortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        String portrait = ((GetUserInfoResponse) response).portrait;
        if (!TextUtils.isEmpty(portrait)) {
            ImageManager.getInstance().loadImage(fragment.portraitView.getContext(), Uri.parse(portrait),
                    new ImageViewLoadListener(fragment.portraitView));
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onBdussInvalid() {
    }

    @Override
    public void onNetworkFailed() {
    }

    @Override
    public void onSystemError(int resultCode) {
    }
}
