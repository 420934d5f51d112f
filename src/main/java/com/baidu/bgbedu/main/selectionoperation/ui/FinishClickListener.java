/*
 * Finishes the course choice on CourseActivity. With no course selected it shows a toast and
 * returns early; otherwise it calls fetchCourses.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;

import com.baidu.bgbedu.utils.ToastUtils;

/**
 * 完成选择：未选课程时提示，否则保存所选课程。
 */
class FinishClickListener implements View.OnClickListener {
    final CourseActivity owner;

    FinishClickListener(CourseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectedCourses.isEmpty()) {
            ToastUtils.makeToast(owner, "请至少选择一门课程").show();
            return;
        }
        owner.fetchCourses();
    }
}
