/*
 * Cancel on the camera rationale dialog only dismisses it, so no CAMERA request is made.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** Does not ask for CAMERA. */
class CameraPermissionCancelListener extends DismissClickListener {

    CameraPermissionCancelListener(HomeActivity activity, CustomDialog dialog) {
        super(dialog);
    }
}
