/*
 * Click listener that finishes VideoImageDownloadActivity, closing the screen whose view it is
 * attached to.
 */
package com.baidu.bgbedu.main;

import android.view.View;

class VideoImageCloseClickListener implements View.OnClickListener
{
    final VideoImageDownloadActivity activity;
    
    VideoImageCloseClickListener(final VideoImageDownloadActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    @Override
    public void onClick(View v)
    {
        this.activity.finish();
    }
}
