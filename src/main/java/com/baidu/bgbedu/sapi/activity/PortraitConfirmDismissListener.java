/*
 * Runs whenever the portrait confirm dialog closes, however it was closed. The dialog's confirmed
 * flag decides whether ImageRecommendActivity ends with RESULT_CANCELED.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.bgbedu.sapi.view.PortraitConfirmDialog;

/** Leaves without saving once the user confirmed it. */
class PortraitConfirmDismissListener implements DialogInterface.OnDismissListener {

    final ImageRecommendActivity activity;
    final PortraitConfirmDialog dialog;

    PortraitConfirmDismissListener(ImageRecommendActivity activity, PortraitConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        // A dismissal without confirmation leaves the activity open and its state unchanged.
        if (dialog.confirmed) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
