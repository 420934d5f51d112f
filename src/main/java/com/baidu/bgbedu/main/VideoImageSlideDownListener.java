/*
 * Animation listener that, when the list's animation ends, clears it and lays the list out again
 * with its top lowered by the header's height.
 */
package com.baidu.bgbedu.main;

import android.view.animation.Animation;

class VideoImageSlideDownListener implements Animation.AnimationListener
{
    final VideoImageDownloadActivity activity;
    
    VideoImageSlideDownListener(final VideoImageDownloadActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.listView.clearAnimation();
        // Only the top moves down; the bottom stays, so the list gets shorter by the header
        // height. Example: top 0 and a header of 120 give top 120. A later layout pass can reset
        // these bounds.
        activity.listView.layout(activity.listView.getLeft(), activity.listView.getTop() + activity.headerView.getHeight(), activity.listView.getRight(), activity.listView.getBottom());
    }
    
    @Override
    public void onAnimationRepeat(Animation animation)
    {
        
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
        
    }
}
