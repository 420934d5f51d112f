/*
 * Click handler that closes the CacheClassActivity it was built with by calling finish, ignoring
 * which view was clicked.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.view.View;

class CacheClassBackClickListener implements View.OnClickListener {
    final CacheClassActivity activity;

    CacheClassBackClickListener(final CacheClassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
