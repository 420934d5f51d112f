/*
 * Shows the signed-in user's portrait and username and handles portrait upload. setupViews wires
 * the click listeners and calls loadUserProfile. loadUserProfile either downloads the portrait
 * from portraitUrl or, when that is empty, requests user info with the session's bduss. Picked
 * images arrive in onActivityResult and go to an upload task, with scaleBitmap and compressToJpeg
 * preparing the image data and recycling their input. onStop cancels a running download and closes
 * the progress dialog.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.TitleActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

import java.io.ByteArrayOutputStream;

public class UserProfileActivity extends TitleActivity {

	ProgressDialog progressDialog;
	/**
	 * Held so onStop can cancel a download still in progress.
	 */
	AsyncTask<String, Void, Bitmap> loadPortraitTask;
	String portraitUrl;

	ImageView portraitView;
	private TextView usernameView;

	SapiCallBack<SapiResponse> profileCallback = new PortraitUploadCallback(
			this);

	/**
	 * Scales to 160 by 160 pixels and recycles source unless the scaler returned that same object.
	 * Callers must use only the returned bitmap afterwards.
	 */
	Bitmap scaleBitmap(Bitmap source) {
		Bitmap dstBitmap = Bitmap.createScaledBitmap(source, 160, 160, true);
		if (dstBitmap != source) {
			recycleBitmap(source);
		}
		return dstBitmap;
	}

	final byte[] compressToJpeg(Bitmap source) {
		// Starts at full quality and compresses again only when the output is too large.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		source.compress(Bitmap.CompressFormat.JPEG, 100, os);
		int qualality = 100;
		// halve the JPEG quality until the data fits the size limit
		while (os.toByteArray().length > 104857 && qualality > 0) {
			qualality /= 2;
			// The stream is reset before each retry so it holds only the latest attempt.
			os.reset();
			source.compress(Bitmap.CompressFormat.JPEG, qualality, os);
		}
		// Recycles source, so callers must not touch it after this returns.
		recycleBitmap(source);
		return os.toByteArray();
	}

	private void recycleBitmap(Bitmap source) {
		// Null and already recycled bitmaps are skipped, so calling this twice on one bitmap is
		// harmless.
		if (source != null && !source.isRecycled()) {
			source.recycle();
		}
	}

	final void loadUserProfile() {
		// With a portrait URL, the image is downloaded and the task kept for cancellation.
		// Otherwise user info is requested for the current session.
		if (!TextUtils.isEmpty(portraitUrl)) {
			loadPortraitTask = new PortraitDownloadTask(this)
					.execute(portraitUrl);
		} else {
			SapiAccount sapiAccount = SapiAccountManager.getInstance()
					.getSession();
			// The session's bduss is read without a null check on the session.
			SapiAccountManager
					.getInstance()
					.getAccountService()
					.getUserInfo(new UserInfoCallback(this),
							sapiAccount.bduss);
		}
	}

	/**
	 * Dismisses the dialog only while it is showing.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void setupViews() {
		super.setupViews();

		setBtnVisibility(0, 4);
		setTitleText(R.string.sapi_user_profile_title_label);

		View portraitLi = findViewById(R.id.user_profile_portrait_li);
		View usernameLi = findViewById(R.id.user_profile_username_li);
		// init click
		portraitLi.setOnClickListener(new UserProfileAvatarClickListener(this));
		usernameLi.setOnClickListener(new UserProfileUsernameClickListener(this));
		usernameView = (TextView) findViewById(R.id.sapi_username);
		portraitView = (ImageView) findViewById(R.id.sapi_portrait);

		// Runs after the views are found, so the callbacks it triggers can fill portraitView and
		// usernameView.
		loadUserProfile();
	}

	@Override
	protected void onLeftBtnClick() {
		super.onLeftBtnClick();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Upload runs only for a successful 1001 result that carries extras. The task receives the
		// whole result intent.
		if (requestCode == 1001 && result != null && resultCode == RESULT_OK
				&& result.getExtras() != null) {
			new PortraitUploadTask(this, result).execute();
		}

		if (requestCode == 1002 && resultCode == RESULT_OK) {
			// The message ends with the session's display name, read when the result arrives.
			Toast.makeText(
					this,
					getString(R.string.sapi_user_profile_fill_username_success)
							+ SapiAccountManager.getInstance().getSession().displayname,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_user_profile);
		setupViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume so a username filled in elsewhere shows on return. An empty one
		// leaves the current text.
		String username = SapiAccountManager.getInstance().getSession().username;
		if (!TextUtils.isEmpty(username)) {
			usernameView.setText(username);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (loadPortraitTask != null) {
			// Cancelling with interruption stops a download still running when the activity leaves
			// the screen. The dialog is closed as well.
			loadPortraitTask.cancel(true);
		}
		dismissProgress();
	}
}
