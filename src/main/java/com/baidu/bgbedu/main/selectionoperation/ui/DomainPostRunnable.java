/*
 * Shows a loaded domain list on DomainActivity. It hides the loading view, shows the error view
 * only when the list is empty, and replaces the adapter's backing list.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;

import com.baidu.bgbedu.main.model.CourseGroup;

import java.util.List;

/**
 * 在 UI 线程显示加载到的职业列表。
 */
class DomainPostRunnable implements Runnable {
    final DomainActivity owner;
    final List<CourseGroup> domains;

    DomainPostRunnable(DomainActivity owner, List<CourseGroup> domains) {
        this.owner = owner;
        this.domains = domains;
    }

    @Override
    public void run() {
        owner.loadingView.setVisibility(View.GONE);
        owner.errorView.setVisibility(domains.isEmpty() ? View.VISIBLE : View.GONE);
        // The list is cleared before addAll so that a second load replaces the old items instead
        // of appending to them. notifyDataSetChanged has to follow the change.
        owner.domains.clear();
        owner.domains.addAll(domains);
        owner.adapter.notifyDataSetChanged();
    }
}
