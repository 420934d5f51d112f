/*
 * Runnable that copies the list view's current top into listTop; run before layout, getTop still
 * reads 0.
 */
package com.baidu.bgbedu.main;

class VideoImageLayoutTask implements Runnable
{
    final VideoImageDownloadActivity activity;
    
    VideoImageLayoutTask(final VideoImageDownloadActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    @Override
    public void run()
    {
        activity.listTop = activity.listView.getTop();
    }
}
