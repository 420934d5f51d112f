/*
 * Turns the image returned in an Intent into JPEG bytes off the main thread, then starts the
 * portrait upload for the current session. onPreExecute shows a progress dialog. doInBackground
 * reads the "data" extra and scales and compresses it through the activity. onPostExecute
 * dismisses the dialog, then either calls setPortrait with the session's bduss, ptoken and stoken,
 * or shows a toast when no image was found.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

class PortraitUploadTask extends AsyncTask<Void, Void, byte[]> {
    final UserProfileActivity activity;
    final Intent intent;

    PortraitUploadTask(UserProfileActivity activity0, Intent intent0) {
        this.activity = activity0;
        this.intent = intent0;
    }

    protected byte[] extractPortrait(Void... params) {
        // The intent must carry extras. A missing "data" bitmap gives null bytes, which
        // uploadPortrait reports as a failed pick instead of uploading.
        Bitmap bitmap = (Bitmap) this.intent.getExtras().getParcelable("data");
        byte[] bytes = null;
        if (bitmap != null) {
            bytes = this.activity.compressToJpeg(this.activity.scaleBitmap(bitmap));
        }
        return bytes;
    }

    protected void uploadPortrait(byte[] bytes) {
        this.activity.dismissProgress();
        if (bytes != null) {
            SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
            SapiAccountManager.getInstance().getAccountService().setPortrait(this.activity.profileCallback, sapiAccount.bduss, sapiAccount.ptoken, sapiAccount.stoken, bytes, null);
            return;
        }
        Toast.makeText(this.activity, R.string.sapi_user_profile_failed_pick_portrait, Toast.LENGTH_SHORT).show();
    }

    protected byte[] doInBackground(Void... params) {
        return extractPortrait(params);
    }

    protected void onPostExecute(byte[] bytes) {
        uploadPortrait(bytes);
    }

    protected void onPreExecute() {
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog = ProgressDialog.show(this.activity, null, this.activity.getString(R.string.sapi_user_profile_uploading), true);
        }
    }
}
