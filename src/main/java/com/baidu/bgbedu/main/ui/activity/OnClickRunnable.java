/*
 * Sets a click listener on the view with the given id when run, for use once the layout exists.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Sets the click listener of the view with the given id.
 */
class OnClickRunnable implements Runnable {
    final MainActivity activity;
    final int viewId;
    final View.OnClickListener listener;

    OnClickRunnable(MainActivity activity, int viewId, View.OnClickListener listener) {
        this.activity = activity;
        this.viewId = viewId;
        this.listener = listener;
    }

    @Override
    public void run() {
        View view = activity.findViewById(viewId);
        // An id that is not found in the current layout is skipped without error.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
