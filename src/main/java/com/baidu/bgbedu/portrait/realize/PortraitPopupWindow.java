/*
 * Bottom popup offering camera, album or cancel, with one PortraitClickListener serving all three
 * buttons. That listener reads the popup's activity and callback fields to start the pick or
 * report a cancel. Showing the popup hands its callback to the helper that PortraitManager
 * returns, which later reports the crop upload.
 */
package com.baidu.bgbedu.portrait.realize;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.portrait.PortraitManager;

/**
 * 更换头像的弹窗：拍照、从相册选择、取消
 */
public class PortraitPopupWindow extends PopupWindow {

    /** Request codes of the camera and the album, as MainActivity's results read them. */
    public static final int REQUEST_CAMERA = 178;
    public static final int REQUEST_ALBUM = 179;

    /** Hears the avatar's upload, or that none was made. */
    public interface Callback {
        void onSuccess(String url);

        void onFailure();
    }

    final Activity activity;
    final Callback callback;

    public PortraitPopupWindow(Activity activity, Callback callback) {
        // The layout is inflated without a parent because the window hosts it; the window is full
        // width and content height, and the final true makes it focusable.
        super(activity.getLayoutInflater().inflate(R.layout.portrait_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.callback = callback;
        View view = getContentView();
        PortraitClickListener listener = new PortraitClickListener(this);
        view.findViewById(R.id.pp_camera).setOnClickListener(listener);
        view.findViewById(R.id.pp_album).setOnClickListener(listener);
        view.findViewById(R.id.pp_cancel).setOnClickListener(listener);
    }

    public void show(View parent) {
        // This runs before showing so that the upload, which happens only after the camera or
        // album result returns, reports to this popup's callback.
        PortraitManager.getHelper().setCallback(callback);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
