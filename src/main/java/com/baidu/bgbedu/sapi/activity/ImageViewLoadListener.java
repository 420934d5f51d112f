package com.baidu.bgbedu.sapi.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.cloudsdk.common.imgloader.ImageManager;

/** Shows a loaded image in its view; one that failed leaves the view as it is. */
public class ImageViewLoadListener implements ImageManager.ImageLoadListener {

    final ImageView view;

    public ImageViewLoadListener(ImageView view) {
        this.view = view;
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
