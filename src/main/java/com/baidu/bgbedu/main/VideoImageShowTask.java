/*
 * Runnable that calls showContent every time it runs, without the isStopped check that
 * VideoImageDeferredShowTask makes.
 */
package com.baidu.bgbedu.main;

class VideoImageShowTask implements Runnable
{
    final VideoImageDownloadActivity activity;
    
    VideoImageShowTask(final VideoImageDownloadActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    
    @Override
    public void run()
    {
        activity.showContent();
    }
}
