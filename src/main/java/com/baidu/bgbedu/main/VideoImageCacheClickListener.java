/*
 * Click listener that opens VideoCacheManagerActivity. It builds an explicit Intent from the
 * activity's context field and starts it through VideoImageDownloadActivity itself.
 */
package com.baidu.bgbedu.main;

import android.content.Intent;
import android.view.View;

import com.baidu.bgbedu.videodownload.manager.main.VideoCacheManagerActivity;

class VideoImageCacheClickListener implements View.OnClickListener
{
    final VideoImageDownloadActivity activity;
    
    VideoImageCacheClickListener(final VideoImageDownloadActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity.context, VideoCacheManagerActivity.class);
        activity.startActivity(intent);
    }
}
