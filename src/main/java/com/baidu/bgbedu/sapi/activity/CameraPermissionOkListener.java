/*
 * OK on the camera rationale dialog dismisses it and then requests CAMERA under request code 0.
 */
package com.baidu.bgbedu.sapi.activity;

import android.Manifest;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** Asks for CAMERA (request 0). */
class CameraPermissionOkListener extends PermissionOkListener {

    CameraPermissionOkListener(HomeActivity activity, CustomDialog dialog) {
        super(activity, dialog, Manifest.permission.CAMERA, 0);
    }
}
