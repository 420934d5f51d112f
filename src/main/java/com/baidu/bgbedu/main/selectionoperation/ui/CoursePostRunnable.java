/*
 * Puts a fetched course list on screen for CourseActivity, hiding the loading view first.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;

import com.baidu.bgbedu.main.model.CourseInfo;

import java.util.List;

/**
 * 在 UI 线程显示课程列表；为空时显示错误界面。
 */
class CoursePostRunnable implements Runnable {
    final CourseActivity owner;
    final List<CourseInfo> courses;

    CoursePostRunnable(CourseActivity owner, List<CourseInfo> courses) {
        this.owner = owner;
        this.courses = courses;
    }

    @Override
    public void run() {
        owner.loadingView.setVisibility(View.GONE);
        owner.errorView.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
        // The list is replaced rather than appended, so a reload leaves no rows from an earlier
        // result; an empty result clears the list and shows the error view.
        owner.shownCourses.clear();
        owner.shownCourses.addAll(courses);
        owner.adapter.notifyDataSetChanged();
    }
}
