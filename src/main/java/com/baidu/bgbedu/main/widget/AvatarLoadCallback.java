/*
 * Receives the result of the avatar load started by LoadAvatarRunnable. On success it keeps the
 * bitmap on the fragment, shows it in the circular head image and hands it to FeedbackHelper as
 * the feedback screenshot. A failed load changes nothing, so the previous or default image stays.
 */
package com.baidu.bgbedu.main.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.bgbedu.utils.FeedbackHelper;
import com.baidu.commonx.base.bitmap.BitmapDisplayConfig;
import com.baidu.commonx.base.bitmap.callback.BitmapLoadCallback;
import com.baidu.commonx.base.bitmap.callback.LoadFrom;

class AvatarLoadCallback extends BitmapLoadCallback<CircleImageView> {
    final LoadAvatarRunnable owner;

    AvatarLoadCallback(LoadAvatarRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadFailed(CircleImageView view, String uri, Drawable drawable) {
    }

    @Override
    public void onLoadCompleted(CircleImageView view, String uri, Bitmap bitmap, BitmapDisplayConfig options, LoadFrom loadFrom) {
        if (view != null) {
            owner.owner.avatarBitmap = bitmap;
            view.setImageBitmap(bitmap);
            FeedbackHelper.setFeedbackScreenshot(bitmap);
        }
    }
}
