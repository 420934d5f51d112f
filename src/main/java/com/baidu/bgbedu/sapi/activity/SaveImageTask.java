/*
 * Saves a bitmap for ImageCropActivity in three steps. First, a progress dialog is stored on the
 * activity. Next, on a background thread, the first bitmap is written as a JPEG at quality 90 to
 * sapi_crop.jpg in the cache directory. Finally, on the UI thread, the dialog is dismissed, the
 * result is set, and the activity finishes.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/** Saves the cropped image as a JPEG and returns its Uri (the intent's data) with RESULT_OK. */
class SaveImageTask extends AsyncTask<Bitmap, Void, Uri> {

    final ImageCropActivity activity;

    SaveImageTask(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, null, "保存中...", true);
    }

    @Override
    protected Uri doInBackground(Bitmap... bitmaps) {
        // The file name is fixed, so each save overwrites the previous one.
        File file = new File(activity.getCacheDir(), "sapi_crop.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        activity.progressDialog.dismiss();
        if (uri == null) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            activity.setResult(Activity.RESULT_OK, new Intent().setData(uri));
        }
        activity.finish();
    }
}
