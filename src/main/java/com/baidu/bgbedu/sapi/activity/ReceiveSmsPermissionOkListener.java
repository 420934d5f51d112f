/*
 * Specializes PermissionOkListener with Manifest.permission.RECEIVE_SMS, passing the caller's
 * requestCode through so the permission result can be matched.
 */
package com.baidu.bgbedu.sapi.activity;

import android.Manifest;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** Asks for RECEIVE_SMS. */
class ReceiveSmsPermissionOkListener extends PermissionOkListener {

    ReceiveSmsPermissionOkListener(HomeActivity activity, CustomDialog dialog, int requestCode) {
        super(activity, dialog, Manifest.permission.RECEIVE_SMS, requestCode);
    }
}
