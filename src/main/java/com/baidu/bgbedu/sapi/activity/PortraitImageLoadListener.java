/*
 * Receives the loaded portrait bitmap for ImageRecommendActivity. The loading dialog is dismissed
 * first in every case. A null bitmap then brings a download-failed toast, while a non-null one is
 * set on portraitView.
 */
package com.baidu.bgbedu.sapi.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.cloudsdk.common.imgloader.ImageManager;

/** Shows the user's portrait and closes the loading dialog. */
class PortraitImageLoadListener implements ImageManager.ImageLoadListener {

    final ImageRecommendActivity activity;

    PortraitImageLoadListener(ImageRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        activity.dismissLoading();
        if (bitmap == null) {
            Toast.makeText(activity, R.string.sapi_user_profile_download_failed, Toast.LENGTH_SHORT).show();
        } else {
            activity.portraitView.setImageBitmap(bitmap);
        }
    }
}
