/*
 * Posted one second after a successful portrait upload, so that the profile activity reloads the
 * user profile.
 */
package com.baidu.bgbedu.widget.sapi.activity;

class UploadFinishRunnable implements Runnable {
    final PortraitUploadCallback callback;

    UploadFinishRunnable(PortraitUploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    public void run() {
        this.callback.activity.loadUserProfile();
    }
}
