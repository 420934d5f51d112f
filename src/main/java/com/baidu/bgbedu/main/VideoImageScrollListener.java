/*
 * Scroll listener for the download list whose two callbacks are empty, so attaching it makes
 * scrolling trigger nothing extra.
 */
package com.baidu.bgbedu.main;

import android.widget.AbsListView;

class VideoImageScrollListener implements AbsListView.OnScrollListener
{
    final VideoImageDownloadActivity activity;
    
    VideoImageScrollListener(final VideoImageDownloadActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {}
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {}
}
