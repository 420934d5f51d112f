package com.baidu.bgbedu.portrait.crop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.baidu.bgbedu.portrait.realize.PortraitPopupWindow;
import com.baidu.commonx.base.HttpRequester;
import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.net.http.HttpConfig;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 头像助手：拍照或选图，裁剪，然后上传裁剪结果
 */
public class PortraitHelper {

    static final String UPLOAD_URL = "http://portrait.example/api/portrait";

    /** Hears the upload of the popup that started the pick. */
    PortraitPopupWindow.Callback callback;

    public void setCallback(PortraitPopupWindow.Callback callback) {
        this.callback = callback;
    }

    public void takePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, grantOutput(activity, intent, getCameraFile(activity)));
        activity.startActivityForResult(intent, requestCode);
    }

    public void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Crops the photo that takePhoto took. */
    public void cropFromCamera(Activity activity, int requestCode) {
        cropImage(activity, requestCode, PortraitFileProvider.uriFor(getCameraFile(activity)));
    }

    /** Crops the image to a square into the crop file. */
    public void cropImage(Activity activity, int requestCode, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, grantOutput(activity, intent, getCropFile(activity)));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file's content Uri, which each app that can take the intent may read and write: the
     * intent's own flags reach EXTRA_OUTPUT only for the camera from API 21 on, and write on the
     * crop's data (an album image) is not ours to give.
     */
    Uri grantOutput(Activity activity, Intent intent, File file) {
        Uri uri = PortraitFileProvider.uriFor(file);
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            activity.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return uri;
    }

    /** Uploads the crop result; the callback hears the new avatar's address or the failure. */
    public void upload(Activity activity) {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        byte[] image;
        try (FileInputStream in = new FileInputStream(getCropFile(activity))) {
            image = new byte[in.available()];
            in.read(image);
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.add("uid", session == null ? "" : session.uid);
        params.add("image", Base64.encodeToString(image, Base64.NO_WRAP));
        new HttpRequester().request(HttpConfig.Method.POST, UPLOAD_URL, params, new UploadListener(callback));
    }

    public File getCameraFile(Activity activity) {
        return new File(activity.getCacheDir(), "portrait_camera.jpg");
    }

    public File getCropFile(Activity activity) {
        return new File(activity.getCacheDir(), "portrait_crop.jpg");
    }
}
