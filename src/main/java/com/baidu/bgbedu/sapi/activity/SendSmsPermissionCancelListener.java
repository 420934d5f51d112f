/*
 * Hands only the dialog to DismissClickListener; no permission is requested here.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** Does not ask for SEND_SMS. */
class SendSmsPermissionCancelListener extends DismissClickListener {

    SendSmsPermissionCancelListener(HomeActivity activity, CustomDialog dialog) {
        super(dialog);
    }
}
