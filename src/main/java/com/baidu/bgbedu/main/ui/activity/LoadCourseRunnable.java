package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.utils.AppHelper;

/**
 * Loads the course list, then refreshes the tabs.
 */
class LoadCourseRunnable implements Runnable {
    final MainActivity activity;

    LoadCourseRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppHelper.fetchCourses(new RefreshUiRunnable(activity));
    }
}
