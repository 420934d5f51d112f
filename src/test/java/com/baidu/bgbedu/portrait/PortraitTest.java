/*
 * Exercises the avatar flow of PortraitPopupWindow and the PortraitHelper from PortraitManager on
 * a plain Activity. The first test follows album pick (request 179), crop (request 180) and
 * upload, writing the crop result by hand and polling until the popup's callback gets the portrait
 * URL, then checks the server kept the uploaded bytes as Base64 under the uid. The second checks
 * that the camera and crop intents pass content Uris, granted for write or read, that lead to the
 * helper's own files.
 */
package com.baidu.bgbedu.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.portrait.crop.PortraitHelper;
import com.baidu.bgbedu.portrait.realize.PortraitPopupWindow;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import example.server.AppServer;
import example.server.FeedbackEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The avatar popup: album, then crop, then the crop result is uploaded and its address comes back. */
@RunWith(RobolectricTestRunner.class)
public class PortraitTest {

    @Test
    public void albumPickIsCroppedAndUploaded() throws Exception {
        AppServer.start();
        SapiAccount account = new SapiAccount();
        account.uid = "42";
        // The upload is filed under the session uid, 42, which appears in the returned URL and
        // keys the stored portrait.
        SapiAccountManager.getInstance().setSession(account);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingCallback callback = new RecordingCallback();
        PortraitPopupWindow popup = new PortraitPopupWindow(activity, callback);
        popup.show(activity.getWindow().getDecorView());
        popup.getContentView().findViewById(R.id.pp_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(179, pick.requestCode);

        PortraitHelper helper = PortraitManager.getHelper();
        // Crop is started directly with a content Uri instead of through a pick result.
        helper.cropImage(activity, 180, Uri.parse("content://media/1"));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(180, crop.requestCode);
        // The crop output goes through the app's content provider to portrait_crop.jpg rather than
        // through a file path.
        assertEquals(Uri.parse("content://com.baidu.bgbedu.portrait/portrait_crop.jpg"), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The crop app's output is written by hand: three known bytes that the server must store
        // unchanged.
        try (FileOutputStream out = new FileOutputStream(helper.getCropFile(activity))) {
            out.write(new byte[] {1, 2, 3});
        }
        helper.upload(activity);
        // Polls up to 600 times at 50 ms, about 30 seconds; onFailure also sets url, to failed,
        // which ends the loop and then fails the startsWith check.
        for (int i = 0; i < 600 && callback.url == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(callback.url.startsWith("http://portrait.example/api/portrait?uid=42&v="));
        // The server keeps the uploaded body Base64-encoded without line breaks.
        assertEquals(Base64.encodeToString(new byte[] {1, 2, 3}, Base64.NO_WRAP), FeedbackEndpoints.portraits.get("42"));
    }

    @Test
    public void cameraAndCropWriteTheHelpersFilesThroughGrantedContentUris() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitHelper helper = PortraitManager.getHelper();
        helper.takePhoto(activity, 178);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Masking with the flag checks that write permission is granted whatever other flags are
        // set.
        assertEquals(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The byte 7 written through the camera's output Uri must land in the helper's camera
        // file.
        write(activity, camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT), 7);
        assertEquals(7, read(helper.getCameraFile(activity)));

        // Cropping from the camera takes the camera file through a read-granted Uri in getData and
        // writes to a separate output Uri.
        helper.cropFromCamera(activity, 180);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The crop input reads back 7, the byte written as the camera.
        try (InputStream in = activity.getContentResolver().openInputStream(crop.getData())) {
            assertEquals(7, in.read());
        }
        write(activity, crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT), 8);
        // The byte 8 written through the crop output Uri must land in the helper's crop file.
        assertEquals(8, read(helper.getCropFile(activity)));
    }

    /** Writes as the camera or crop app does: through a content Uri that it was granted. */
    static void write(Activity activity, Uri uri, int b) throws Exception {
        // Only content Uris are accepted, so a file Uri from the helper fails here.
        assertEquals("content", uri.getScheme());
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri, "w")) {
            out.write(b);
        }
    }

    /**
     * Returns the first byte of the file, or -1 when the file is empty.
     */
    static int read(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read();
        }
    }

    /**
     * Records the URL the upload reports; a failure sets the text failed so the polling loop ends
     * either way.
     */
    static class RecordingCallback implements PortraitPopupWindow.Callback {
        String url;

        @Override
        public void onSuccess(String url) {
            this.url = url;
        }

        @Override
        public void onFailure() {
            url = "failed";
        }
    }
}
