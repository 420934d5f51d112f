/*
 * Fills the right list with the courses of the current group.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.text.TextUtils;

/**
 * 右侧显示当前课程组的课程，未点选时为第一组。
 */
class RefreshRightRunnable implements Runnable {
    final ManagerCoureseActivity owner;

    RefreshRightRunnable(ManagerCoureseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When no group has been chosen yet, the id of the group at selectedPosition is used if
        // that index exists. For example, 3 groups and position 0 give the first group's id.
        if (TextUtils.isEmpty(owner.currentDomainId) && owner.leftItems.size() > owner.selectedPosition) {
            owner.currentDomainId = owner.leftItems.get(owner.selectedPosition).id;
        }
        owner.rightAdapter.setItems(owner.getCoursesByDomain(owner.currentDomainId));
    }
}
