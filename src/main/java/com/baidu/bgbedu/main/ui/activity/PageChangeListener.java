/*
 * Keeps MainActivity's tabs in step with the pager by passing each selected page index to
 * switchTab. Scroll and scroll-state events do nothing.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Switches the bottom bar to the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position is the page's zero-based index, so swiping to the second page passes 1.
        activity.switchTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
