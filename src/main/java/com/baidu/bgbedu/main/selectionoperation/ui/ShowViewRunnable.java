/*
 * Makes one view visible. It is posted through View.post so that background tasks such as
 * LoadCoursesTask can change visibility on the UI thread.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;

/**
 * 显示一个视图。
 */
class ShowViewRunnable implements Runnable {
    final View view;

    ShowViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
