/*
 * Hides the loading overlay that ShowViewTask shows; MineFragment.hideLoadingView posts it to the
 * main thread.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final MineFragment owner;

    HideLoadingRunnable(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadingView.setVisibility(View.GONE);
    }
}
