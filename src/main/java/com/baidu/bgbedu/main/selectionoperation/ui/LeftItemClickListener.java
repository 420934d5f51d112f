/*
 * Handles a tap on a course group in the left list. It records the group's position and id on the
 * activity, then redraws the right list.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import com.baidu.bgbedu.main.model.CourseGroup;
import com.baidu.bgbedu.main.selectionoperation.adapter.CourseGroupAdapter;

/**
 * 点击课程组后在右侧显示它的课程。
 */
class LeftItemClickListener implements CourseGroupAdapter.OnGroupClickListener {
    final ManagerCoureseActivity owner;

    LeftItemClickListener(ManagerCoureseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(CourseGroup group, int position) {
        // Both fields are set before refreshRightList is called, so the redraw sees the tapped
        // group.
        owner.selectedPosition = position;
        owner.currentDomainId = group.id;
        owner.refreshRightList();
    }
}
