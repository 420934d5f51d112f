package com.baidu.bgbedu.sapi.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.cloudsdk.common.imgloader.ImageManager;

/** Shows the picked image in the crop view; an image that can't be read closes the screen. */
class CropImageLoadListener implements ImageManager.ImageLoadListener {

    final ImageCropActivity activity;

    CropImageLoadListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(activity, "图片读取失败", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            activity.cropView.setImageBitmap(bitmap);
        }
    }
}
