package com.baidu.commonx.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.baidu.commonx.base.bitmap.callback.BitmapLoadCallback;
import com.baidu.commonx.base.bitmap.callback.LoadFrom;
import com.baidu.commonx.base.net.HostMapper;
import com.baidu.commonx.base.thread.UiThreadUtils;
import com.baidu.commonx.util.HashUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Part of the common library replacement: runs first on a background thread to load the image,
 * then again on the main thread to hand it over.
 */
class BitmapLoadTask<T extends View> implements Runnable {

    final ImageLoader loader;
    final T view;
    final String uri;
    final BitmapLoadCallback<T> callback;
    private boolean loaded;
    private Bitmap bitmap;
    private LoadFrom from = LoadFrom.DISK_CACHE;

    BitmapLoadTask(ImageLoader loader, T view, String uri, BitmapLoadCallback<T> callback) {
        this.loader = loader;
        this.view = view;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!loaded) {
            try {
                bitmap = BitmapFactory.decodeFile(fetch().getPath());
            } catch (Exception e) {
                bitmap = null;
            }
            loaded = true;
            UiThreadUtils.post(this);
        } else if (callback != null && bitmap == null) {
            callback.onLoadFailed(view, uri, null);
        } else if (callback != null) {
            callback.onLoadCompleted(view, uri, bitmap, loader.config.displayConfig, from);
        } else if (bitmap != null && view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    /** The image's file: the path itself, or the cached copy of the URL, downloaded when missing. */
    private File fetch() throws Exception {
        if (!uri.startsWith("http")) {
            return new File(uri.startsWith("file://") ? uri.substring(7) : uri);
        }
        File file = new File(loader.config.cacheDir, HashUtils.hash(uri));
        if (!file.exists()) {
            from = LoadFrom.NETWORK;
            file.getParentFile().mkdirs();
            // Written under another name first, so that a broken download is never taken as cached.
            File part = new File(file.getPath() + ".part");
            HttpURLConnection connection = HostMapper.open(uri);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            part.renameTo(file);
        }
        return file;
    }
}
