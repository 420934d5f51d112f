/*
 * Runnable that redraws VideoImageDownloadActivity's list after a change. It refreshes item
 * states, notifies the adapter, optionally scrolls, toggles the empty view and updates the
 * selection state before showing the header.
 */
package com.baidu.bgbedu.main;

import android.view.View;

class VideoImageRefreshTask implements Runnable
{
    final int position;
    
    final VideoImageDownloadActivity activity;
    
    VideoImageRefreshTask(final VideoImageDownloadActivity p_activity, final int p_position)
    {
        this.activity = p_activity;
        this.position = p_position;
    }
    
    @Override
    public void run()
    {
        // For any position of 0 or more, refreshItemStates runs twice, here and on the next line;
        // for -1 it runs once.
        if (position > -1)
        {
            activity.refreshItemStates();
        }
        activity.refreshItemStates();
        activity.adapter.notifyDataSetChanged();
        // Leaves two rows above the target; for example position 10 selects row 8. Positions 0 to
        // 2 leave the scroll unchanged.
        if (position > 2)
        {
            activity.listView.setSelection(position - 2);
        }
        // The empty view shows when cacheItems is null or empty, and hides otherwise.
        if ((activity.cacheItems != null) && (activity.cacheItems.size() > 0))
        {
            activity.emptyView.setVisibility(View.GONE);
        }
        else
        {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        activity.updateSelectionState();
        activity.headerView.setVisibility(View.VISIBLE);
    }
}
