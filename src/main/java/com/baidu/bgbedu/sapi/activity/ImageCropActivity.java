package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.cropper.CropImageView;
import com.baidu.cloudsdk.common.imgloader.ImageManager;

public class ImageCropActivity extends Activity {

	CropImageView cropView;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageManager.clean();
		// The pixel cap must be set before initViews starts the load. 1 << 20 is 1,048,576 pixels,
		// for example 1024 x 1024.
		ImageManager.getInstance().setMaxNumOfPixels(1 << 20);
		initViews();
		showDragHint();

	}

	private void showDragHint() {
		Toast.makeText(this, "拖动边框改变大小", Toast.LENGTH_LONG).show();
	}

	private void initViews() {

		setContentView(R.layout.layout_sapi_image_crop);
		cropView = (CropImageView) findViewById(R.id.sapi_image_crop_view);
		Button saveButton = (Button) findViewById(R.id.image_corp_save);
		Button cancelButton = (Button) findViewById(R.id.image_corp_cancel);

		ImageManager.getInstance().loadImage(this, getIntent().getData(), new CropImageLoadListener(this));

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				saveCroppedImage();
			}
		});
	}

	final void saveCroppedImage() {
		Bitmap bitmap = cropView.getCroppedImage();
		// A missing or recycled bitmap is not saved. The screen reports the error and returns
		// RESULT_CANCELED.
		if (bitmap == null || bitmap.isRecycled()) {
			Toast.makeText(this, "头像错误", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
		} else {
			// Saving and setting the result are left to SaveImageTask, which gets this activity
			// and the bitmap.
			new SaveImageTask(this).execute(bitmap);
		}
	}
}
