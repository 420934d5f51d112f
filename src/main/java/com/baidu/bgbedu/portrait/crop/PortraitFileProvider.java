package com.baidu.bgbedu.portrait.crop;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the two avatar files of the cache dir (camera photo and crop result) as content Uris to
 * the camera and crop apps, which PortraitHelper grants them to; no other file.
 */
public class PortraitFileProvider extends ContentProvider {

    static final String AUTHORITY = "com.baidu.bgbedu.portrait";

    static Uri uriFor(File file) {
        return Uri.parse("content://" + AUTHORITY + "/" + file.getName());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String name = uri.getLastPathSegment();
        if (!"portrait_camera.jpg".equals(name) && !"portrait_crop.jpg".equals(name)) {
            throw new FileNotFoundException(uri.toString());
        }
        // The camera and the crop write a whole new image.
        int flags = ParcelFileDescriptor.MODE_READ_ONLY;
        if (mode.contains("w")) {
            flags = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE;
        }
        return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), name), flags);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
