/*
 * FragmentPagerAdapter that serves the fragments in MainActivity.fragments by position. The count
 * is that list's size, so the list must be filled before the pager asks for pages.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The four tabs' fragments, as the activity holds them.
 */
class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
