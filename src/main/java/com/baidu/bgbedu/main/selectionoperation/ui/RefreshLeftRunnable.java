/*
 * Hides the loading view and tells the left adapter that its course groups changed. It changes
 * views, so it must run on the UI thread.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;

/**
 * 刷新左侧课程组列表。
 */
class RefreshLeftRunnable implements Runnable {
    final ManagerCoureseActivity owner;

    RefreshLeftRunnable(ManagerCoureseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadingView.setVisibility(View.GONE);
        owner.leftAdapter.notifyDataSetChanged();
    }
}
