/*
 * Specializes PermissionOkListener with Manifest.permission.RECORD_AUDIO, passing the caller's
 * requestCode through so the permission result can be matched.
 */
package com.baidu.bgbedu.sapi.activity;

import android.Manifest;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** Asks for RECORD_AUDIO. */
class RecordAudioPermissionOkListener extends PermissionOkListener {

    RecordAudioPermissionOkListener(HomeActivity activity, CustomDialog dialog, int requestCode) {
        super(activity, dialog, Manifest.permission.RECORD_AUDIO, requestCode);
    }
}
