/*
 * Handles the popup's three buttons by view id; whichever is tapped, the popup is dismissed first.
 * Camera and album start PortraitHelper's capture or pick under the popup's request codes, and any
 * other view reports failure to the popup's callback.
 */
package com.baidu.bgbedu.portrait.realize;

import android.view.View;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.portrait.PortraitManager;

/**
 * Starts the camera or the album, or cancels; each closes the popup.
 */
class PortraitClickListener implements View.OnClickListener {
    final PortraitPopupWindow popup;

    PortraitClickListener(PortraitPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (v.getId() == R.id.pp_camera) {
            PortraitManager.getHelper().takePhoto(popup.activity, PortraitPopupWindow.REQUEST_CAMERA);
        } else if (v.getId() == R.id.pp_album) {
            PortraitManager.getHelper().pickImage(popup.activity, PortraitPopupWindow.REQUEST_ALBUM);
        } else {
            // Only cancel reaches this branch, since just the three buttons share this listener.
            popup.callback.onFailure();
        }
    }
}
