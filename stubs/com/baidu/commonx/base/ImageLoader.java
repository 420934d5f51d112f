package com.baidu.commonx.base;

import android.content.Context;
import android.view.View;

import com.baidu.commonx.base.bitmap.BitmapConfig;
import com.baidu.commonx.base.bitmap.callback.BitmapLoadCallback;
import com.baidu.commonx.base.thread.ThreadUtils;

/**
 * Replacement for the common library's image loader: loads a file path or an http(s) URL on a
 * background thread, downloaded images cached in the configured folder, and hands the bitmap to
 * the callback on the main thread (or sets it into an ImageView when there is no callback).
 */
public class ImageLoader {

    private static ImageLoader instance;

    final BitmapConfig config;

    private ImageLoader(BitmapConfig config) {
        this.config = config;
    }

    public static void init(Context context, BitmapConfig config) {
        instance = new ImageLoader(config);
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public <T extends View> void display(T view, String uri, BitmapLoadCallback<T> callback) {
        ThreadUtils.runInBackground(new BitmapLoadTask<T>(this, view, uri, callback));
    }
}
