/*
 * Runnable that switches VideoImageDownloadActivity into its error state: it shows the error and
 * error hint views and hides the header, list, action layout, action divider and footer.
 */
package com.baidu.bgbedu.main;

import android.view.View;

class VideoImageVisibilityTask implements Runnable
{
    final VideoImageDownloadActivity activity;
    
    VideoImageVisibilityTask(final VideoImageDownloadActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    @Override
    public void run()
    {
        // Each view is null-checked on its own, so a view that does not exist yet is skipped while
        // the others still change.
        if (null != activity.errorView)
        {
            this.activity.errorView.setVisibility(View.VISIBLE);
        }
        if (null != activity.errorHintView)
        {
            this.activity.errorHintView.setVisibility(View.VISIBLE);
        }
        
        if (null != activity.headerView)
        {
            // GONE, unlike INVISIBLE, also drops these views from layout, so they take up no space
            // on the screen while the error views show.
            activity.headerView.setVisibility(View.GONE);
        }
        if (null != activity.listView)
        {
            activity.listView.setVisibility(View.GONE);
        }
        if (null != activity.actionLayout)
        {
            activity.actionLayout.setVisibility(View.GONE);
        }
        if (null != activity.actionDivider)
        {
            activity.actionDivider.setVisibility(View.GONE);
        }
        if (null != activity.footerView)
        {
            activity.footerView.setVisibility(View.GONE);
        }
    }
}
