package com.baidu.cloudsdk.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the share SDK's image loader: it reads the image of a content, file or http Uri at
 * once, scaled down by powers of two to at most the pixel cap, and hands it (null on failure) to
 * the listener.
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
        listener.onComplete(bitmap);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
        String scheme = uri.getScheme();
        InputStream in = "http".equals(scheme) || "https".equals(scheme) ? new URL(uri.toString()).openStream()
                : context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
