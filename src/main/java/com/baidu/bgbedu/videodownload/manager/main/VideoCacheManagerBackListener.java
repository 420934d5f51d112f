/*
 * Click handler that closes the VideoCacheManagerActivity it was built with by calling finish,
 * ignoring which view was clicked.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.view.View;

class VideoCacheManagerBackListener implements View.OnClickListener {
    final VideoCacheManagerActivity activity;

    VideoCacheManagerBackListener(final VideoCacheManagerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
