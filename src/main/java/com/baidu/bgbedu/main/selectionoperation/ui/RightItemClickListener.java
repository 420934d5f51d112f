/*
 * Keeps the activity's selectedIds in step with the course check boxes in the right list. Checking
 * a box adds the course id and unchecking removes it, so the collection follows the latest state
 * of each box.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import com.baidu.bgbedu.main.model.CourseInfo;
import com.baidu.bgbedu.main.selectionoperation.adapter.CourseListAdater;

/**
 * 勾选或取消一门课程。
 */
class RightItemClickListener implements CourseListAdater.OnCourseItemClickListener {
    final ManagerCoureseActivity owner;

    RightItemClickListener(ManagerCoureseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(CourseInfo courseInfo, boolean isChecked) {
        if (isChecked) {
            owner.selectedIds.add(courseInfo.courseId);
        } else {
            owner.selectedIds.remove(courseInfo.courseId);
        }
    }
}
