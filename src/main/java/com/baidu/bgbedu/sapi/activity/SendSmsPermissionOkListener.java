/*
 * Specializes PermissionOkListener with Manifest.permission.SEND_SMS, passing the caller's
 * requestCode through so the permission result can be matched.
 */
package com.baidu.bgbedu.sapi.activity;

import android.Manifest;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** Asks for SEND_SMS. */
class SendSmsPermissionOkListener extends PermissionOkListener {

    SendSmsPermissionOkListener(HomeActivity activity, CustomDialog dialog, int requestCode) {
        super(activity, dialog, Manifest.permission.SEND_SMS, requestCode);
    }
}
