/*
 * A ViewPager whose swipe paging is off by default. While scrollable is false, both touch hooks
 * return false without calling super, so the pager never intercepts or consumes a drag, and child
 * views keep their touches. setCurrentItem still changes pages in code. The scrollTo and
 * setCurrentItem overrides only delegate to super.
 */
package com.baidu.bgbedu.main.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {


    /**
     * Starts false, so swiping is off until setScrollable(true) is called.
     */
    private boolean scrollable = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Returning false lets touches pass through to child views instead of starting a page
        // drag.
        if (scrollable) {
            return super.onInterceptTouchEvent(arg0);
        } else {
            return false;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // Not consuming the event leaves it free to reach the parent views.
        if (scrollable) {
            return super.onTouchEvent(arg0);
        } else {
            return false;
        }
    }
    @Override()
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
    @Override()
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
    /**
     * Takes effect from the next touch event onward.
     */
    public void setScrollable(boolean mscrollable) {
        scrollable = mscrollable;
    }

}
