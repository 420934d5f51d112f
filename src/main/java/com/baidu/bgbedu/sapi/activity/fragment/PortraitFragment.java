/*
 * Changes the account portrait through a chain of asynchronous steps: the pick button asks for
 * read permission, a grant opens the system image picker, the picked Uri goes to
 * ImageCropActivity, and the crop's Uri is read into bytes and sent to setPortrait. Each step
 * answers through handlePermissionsResult or onActivityResult, and the request code tells them
 * apart. Login shows the buttons and fetches the portrait URL; logout hides them and restores the
 * default image.
 */
package com.baidu.bgbedu.sapi.activity.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.activity.ImageCropActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The account page's portrait tab: the account's portrait. A picked picture, cropped on
 * ImageCropActivity, is set as the new one; ImageRecommendActivity sets a popular one.
 */
public class PortraitFragment extends SapiTabPage {

    /** The read permission, then the picker. */
    static final int REQUEST_PICK = 1;
    /**
     * Request code of the crop screen; REQUEST_PICK serves both the permission request and the
     * picker.
     */
    static final int REQUEST_CROP = 2;

    ImageView portraitView;
    private View pickButton;
    private View recommendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sapi_fragment_portrait, container, false);
        portraitView = (ImageView) view.findViewById(R.id.sapi_portrait_tab_portrait);
        pickButton = view.findViewById(R.id.sapi_portrait_tab_pick);
        recommendButton = view.findViewById(R.id.sapi_portrait_tab_recommend);
        pickButton.setOnClickListener(new PortraitPickClickListener(this));
        recommendButton.setOnClickListener(new PortraitRecommendClickListener(this));
        return view;
    }

    @Override
    public void onLogin() {
        // onViewCreated calls this again once the view exists, so returning here loses nothing.
        if (getView() == null) {
            return;
        }
        pickButton.setVisibility(View.VISIBLE);
        recommendButton.setVisibility(View.VISIBLE);
        // The answer arrives in PortraitUserInfoCallback, which loads the returned portrait URL
        // into portraitView.
        SapiAccountManager.getInstance().getAccountService().getUserInfo(new PortraitUserInfoCallback(this),
                SapiAccountManager.getInstance().getSession("bduss"));
    }

    @Override
    public void onLogout() {
        if (getView() == null) {
            return;
        }
        portraitView.setImageResource(R.drawable.sapi_default_portrait);
        pickButton.setVisibility(View.GONE);
        recommendButton.setVisibility(View.GONE);
    }

    /** The page hands the answer to the tab on screen, this one. Before 6.0 it is granted at install. */
    @TargetApi(Build.VERSION_CODES.M)
    final void requestReadPermission() {
        // Below API 23 read permission is granted at install, so a granted result is built here
        // and sent down the same path as a real answer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handlePermissionsResult(REQUEST_PICK, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
            return;
        }
        // Asked through the activity, so the answer arrives in the activity's
        // onRequestPermissionsResult, not in this fragment.
        getActivity().requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_PICK);
    }

    @Override
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PICK) {
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
            } else {
                Toast.makeText(getActivity(), "未获得读取图片权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            // The picked image's Uri becomes the crop screen's data; the cropped picture's Uri
            // comes back under REQUEST_CROP.
            startActivityForResult(new Intent(getActivity(), ImageCropActivity.class).setData(data.getData()), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            uploadPortrait(data.getData());
        }
    }

    /** Sets the cropped JPEG as the account's portrait. */
    private void uploadPortrait(Uri uri) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the whole stream into memory in 4096-byte chunks; read returns -1 at the end,
            // which stops the loop.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            // PortraitUploadCallback keeps the Uri so that, on success, it can show the same
            // picture that was sent.
            SapiAccountManager.getInstance().getAccountService().setPortrait(new PortraitUploadCallback(this, uri),
                    account.bduss, account.ptoken, account.stoken, out.toByteArray(), null);
        } catch (IOException e) {
            // A read failure only shows a toast; nothing is sent.
            Toast.makeText(getActivity(), R.string.sapi_user_profile_failed_pick_portrait, Toast.LENGTH_SHORT).show();
        }
    }
}
