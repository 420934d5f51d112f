/*
 * Downloads the user's portrait off the main thread and shows it in UserProfileActivity's
 * portraitView. onPreExecute either cancels the task with a toast when there is no network, or
 * shows a progress dialog and stores it on the activity. doInBackground fetches and decodes the
 * first URL, and onPostExecute shows the bitmap or a failure toast. The activity's portraitView,
 * progressDialog and dismissProgress are the state this task shares with it.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.utils.SapiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class PortraitDownloadTask extends AsyncTask {
    final UserProfileActivity activity;

    PortraitDownloadTask(UserProfileActivity activity0) {
        this.activity = activity0;
    }

    /**
     * Only urls[0] is read. The result is null when no URL is given, when connecting or reading
     * throws IOException, or when the stream does not decode to an image.
     */
    protected Bitmap downloadBitmap(String... urls) {
        Bitmap bitmap = null;
        if (urls.length != 0) {
            String str = urls[0];
            HttpURLConnection connection = null;
            InputStream in = null;
            try {
                connection = (HttpURLConnection) (new URL(str)).openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
            } finally {
                // The stream and the connection are released in finally, whether or not decoding
                // worked. An IOException from close is ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.activity.portraitView.setImageBitmap(null);
            this.activity.portraitView.setImageBitmap(bitmap);
            this.activity.portraitView.invalidate();
        } else {
            Toast.makeText(this.activity, R.string.sapi_user_profile_download_failed, Toast.LENGTH_SHORT).show();
        }
        // Called on both branches, so the dialog from onPreExecute is closed after a success and
        // after a failure alike.
        this.activity.dismissProgress();
    }

    protected Object doInBackground(Object... params) {
        return downloadBitmap((String[]) params);
    }

    protected void onPostExecute(Object object) {
        showBitmap((Bitmap) object);
    }

    protected void onPreExecute() {
        if (!SapiUtils.hasActiveNetwork(this.activity)) {
            Toast.makeText(this.activity, R.string.sapi_user_profile_no_network, Toast.LENGTH_SHORT).show();
            // Cancelling here means AsyncTask skips onPostExecute, and no progress dialog is
            // created for this run.
            cancel(true);
        } else if (!this.activity.isFinishing()) {
            // The dialog is only created while the activity is not finishing. The reference is
            // kept on the activity so that it can be dismissed later.
            this.activity.progressDialog = ProgressDialog.show(this.activity, null, this.activity.getString(R.string.sapi_user_profile_downloading), true);
        }
    }
}
