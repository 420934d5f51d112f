/*
 * Swaps the loading view for the error view on DomainActivity; list contents are left as they are.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;

/**
 * 显示加载错误界面。
 */
class DomainErrorRunnable implements Runnable {
    final DomainActivity owner;

    DomainErrorRunnable(DomainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadingView.setVisibility(View.GONE);
        owner.errorView.setVisibility(View.VISIBLE);
    }
}
