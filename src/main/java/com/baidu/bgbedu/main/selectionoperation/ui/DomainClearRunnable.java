/*
 * Swaps the error view for the loading view and asks the adapter to redraw from its current data.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;

/**
 * 重新加载前清空列表并显示加载界面。
 */
class DomainClearRunnable implements Runnable {
    final DomainActivity owner;

    DomainClearRunnable(DomainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.errorView.setVisibility(View.GONE);
        owner.loadingView.setVisibility(View.VISIBLE);
        owner.adapter.notifyDataSetChanged();
    }
}
