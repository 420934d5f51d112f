/*
 * Finishes the given activity whether a dialog button is clicked, the dialog is cancelled or the
 * object is run as a Runnable; all three paths go through run().
 */
package com.baidu.bgbedu.sapi.zxing.decoding;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener that finishes an activity.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    @Override
    public void run() {
        activityToFinish.finish();
    }

}
