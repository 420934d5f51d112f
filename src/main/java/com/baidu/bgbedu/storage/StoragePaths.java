package com.baidu.bgbedu.storage;

import android.os.Environment;

/**
 * The app's folders on external storage.
 */
public class StoragePaths {

    /** Where loaded images are cached. */
    public static final String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/bgbedu/cache";
}
