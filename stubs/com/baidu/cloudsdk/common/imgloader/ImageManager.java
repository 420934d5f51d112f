package com.baidu.cloudsdk.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.commonx.base.net.HostMapper;

import java.io.InputStream;

/**
 * Stand-in for the share SDK's image loader: it reads the image of a content or file Uri at once,
 * and of an http Uri on a thread, scaled down by powers of two to at most the pixel cap, and hands
 * it (null on failure) to the listener on the main thread. The app's *.example hosts go where HostMapper
 * sends them.
 */
public class ImageManager {

    private static ImageManager instance;
    private int maxNumOfPixels = Integer.MAX_VALUE;

    public interface ImageLoadListener {
        void onComplete(Bitmap bitmap);
    }

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    /** Drops the loader and its settings. */
    public static synchronized void clean() {
        instance = null;
    }

    public void setMaxNumOfPixels(int maxNumOfPixels) {
        this.maxNumOfPixels = maxNumOfPixels;
    }

    /** This stand-in keeps no memory cache. */
    public void setMaxMemCacheSize(int size) {
    }

    public void loadImage(Context context, Uri uri, ImageLoadListener listener) {
        if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
            Thread thread = new Thread(new LoadTask(this, context, uri, listener));
            thread.setDaemon(true);
            thread.start();
        } else {
            listener.onComplete(load(context, uri));
        }
    }

    Bitmap load(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while ((long) options.outWidth * options.outHeight
                    / ((long) options.inSampleSize * options.inSampleSize) > maxNumOfPixels) {
                options.inSampleSize *= 2;
            }
            bitmap = decode(context, uri, options);
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    /** Loads on its thread and answers on the main one. */
    static class LoadTask implements Runnable {
        final ImageManager manager;
        final Context context;
        final Uri uri;
        final ImageLoadListener listener;
        Bitmap bitmap;

        LoadTask(ImageManager manager, Context context, Uri uri, ImageLoadListener listener) {
            this.manager = manager;
            this.context = context;
            this.uri = uri;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.onComplete(bitmap);
            } else {
                bitmap = manager.load(context, uri);
                new Handler(Looper.getMainLooper()).post(this);
            }
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
        String scheme = uri.getScheme();
        InputStream in = "http".equals(scheme) || "https".equals(scheme) ? HostMapper.open(uri.toString()).getInputStream()
                : context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
