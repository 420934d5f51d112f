/*
 * OK button of a permission rationale dialog. It closes the dialog, then requests the single
 * permission under the given code, which lets the activity's permission result tell requests
 * apart.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** Closes the rationale dialog and asks for the permission. */
class PermissionOkListener implements View.OnClickListener {

    final HomeActivity activity;
    final CustomDialog dialog;
    final String permission;
    final int requestCode;

    PermissionOkListener(HomeActivity activity, CustomDialog dialog, String permission, int requestCode) {
        this.activity = activity;
        this.dialog = dialog;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the request keeps the rationale dialog from staying up behind the
        // system prompt.
        dialog.dismiss();
        activity.requestPermissions(new String[] { permission }, requestCode);
    }
}
