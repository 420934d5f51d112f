/*
 * Hands only the dialog to DismissClickListener; no permission is requested here.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** Does not ask for RECEIVE_SMS. */
class ReceiveSmsPermissionCancelListener extends DismissClickListener {

    ReceiveSmsPermissionCancelListener(HomeActivity activity, CustomDialog dialog) {
        super(dialog);
    }
}
