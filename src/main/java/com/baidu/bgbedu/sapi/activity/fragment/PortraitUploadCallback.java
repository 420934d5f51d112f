/*
 * Reports the outcome of setPortrait on the portrait tab. Success shows a toast and loads the
 * cropped picture into the tab's portraitView; failures only show a toast.
 */
package com.baidu.bgbedu.sapi.activity.fragment;

import android.net.Uri;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.activity.ImageViewLoadListener;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

/** The cropped picture is the account's portrait now: the tab shows it. */
class PortraitUploadCallback implements SapiCallBack<SapiResponse> {

    final PortraitFragment fragment;
    final Uri uri;

    PortraitUploadCallback(PortraitFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        Toast.makeText(fragment.getActivity(), R.string.sapi_user_profile_upload_success, Toast.LENGTH_SHORT).show();
        // Loads from the Uri kept at upload time, the same bytes that were sent, so the new
        // portrait shows without fetching it from the server.
        ImageManager.getInstance().loadImage(fragment.getActivity(), uri, new ImageViewLoadListener(fragment.portraitView));
    }

    @Override
    public void onNetworkFailed() {
        Toast.makeText(fragment.getActivity(), R.string.sapi_network_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSystemError(int resultCode) {
        // The code is appended to the generic text, so a code of 7 shows as that text followed by
        // 7.
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sapi_unknown_error) + resultCode, Toast.LENGTH_SHORT).show();
    }
}
