/*
 * Hands only the dialog to DismissClickListener; no permission is requested here.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** Does not ask for RECORD_AUDIO. */
class RecordAudioPermissionCancelListener extends DismissClickListener {

    RecordAudioPermissionCancelListener(HomeActivity activity, CustomDialog dialog) {
        super(dialog);
    }
}
