package com.baidu.commonx.base.bitmap;

import android.content.Context;

import java.io.File;

/** Replacement for the common library's image loader settings: the folder that caches downloaded images. */
public class BitmapConfig {

    public final File cacheDir;
    public final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();

    private BitmapConfig(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static BitmapConfig create(Context context, String cacheDir) {
        return new BitmapConfig(new File(cacheDir));
    }
}
