package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick an image from the system's picker and returns it as the "data" Bitmap.
 */
public class ImagePickerActivity extends Activity {

    // The result travels in a binder transaction whose shared buffer is 1 MB, so keep the pixels well below it.
    private static final int MAX_RESULT_BYTES = 512 * 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                BitmapFactory.decodeStream(in, null, opts);
            } catch (IOException e) {
                e.printStackTrace();
            }
            opts.inSampleSize = 1;
            while ((long) (opts.outWidth / opts.inSampleSize) * (opts.outHeight / opts.inSampleSize) * 4 > MAX_RESULT_BYTES) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An image that can't be read is a cancelled pick.
        if (bitmap != null) {
            setResult(RESULT_OK, new Intent().putExtra("data", bitmap));
        }
        finish();
    }
}
