/*
 * Runnable that reads ActivityStackManager's cached tasks and, when that list is non-null and
 * non-empty, shows a tip dialog about downloads left unfinished last time.
 */
package com.baidu.bgbedu.main;

import java.util.List;

import com.baidu.bgbedu.videodownload.manager.main.SelectableCacheItem;

class VideoImageUnfinishedCheckTask implements Runnable
{
    final VideoImageDownloadActivity activity;
    
    VideoImageUnfinishedCheckTask(final VideoImageDownloadActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    @Override
    public void run()
    {
        List<SelectableCacheItem> tasks = ActivityStackManager.getInstance().getCachedTasks();
        if ((tasks != null) && (tasks.size() > 0))
        {
            activity.showTipDialog("温馨提示", "你上次还有未完成的下载任务!");
        }
    }
}
