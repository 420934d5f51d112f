/*
 * Keeps the tab bar in step with the pager: a page reached by swiping selects the tab at the same
 * index.
 */
package com.baidu.bgbedu.sapi.activity;

import android.support.v4.view.ViewPager;

/** A swiped page selects its tab. */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabBar.setCurrentTab(position);
    }

    /**
     * Scroll progress and scroll state are ignored; only the settled page matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
