/*
 * Runnable that shows the activity's content only if the activity's isStopped flag is still false
 * when it runs.
 */
package com.baidu.bgbedu.main;

class VideoImageDeferredShowTask implements Runnable
{
    final VideoImageDownloadActivity activity;
    
    VideoImageDeferredShowTask(final VideoImageDownloadActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    @Override
    public void run()
    {
        synchronized (this)
        {
            if (!activity.isStopped)
            {
                activity.showContent();
            }
        }
    }
}
