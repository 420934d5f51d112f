/*
 * The reverse of MainPageChangeListener: a tapped tab moves the pager to the same index, so tab
 * and page order must match.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.sapi.view.MainActivityTabBar;

/** A tapped tab shows its page. */
class MainTabBarListener implements MainActivityTabBar.StateListener {

    final MainActivity activity;

    MainTabBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int index) {
        activity.pager.setCurrentItem(index);
    }
}
