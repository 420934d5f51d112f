package com.baidu.commonx.base.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.commonx.base.bitmap.BitmapDisplayConfig;

/** Replacement for the common library's image load callback, called on the main thread. */
public abstract class BitmapLoadCallback<T> {

    public abstract void onLoadFailed(T view, String uri, Drawable drawable);

    public abstract void onLoadCompleted(T view, String uri, Bitmap bitmap, BitmapDisplayConfig config, LoadFrom from);
}
