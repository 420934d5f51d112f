/*
 * The deferred step of LoadingDialog.dismiss. It closes the dialog only if it is showing and
 * prints any exception instead of throwing it.
 */
package com.baidu.bgbedu.utils;

class DismissLoadingTask implements Runnable {

    final LoadingDialog dialog;

    DismissLoadingTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        try {
            this.dialog.dismissIfShowing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
