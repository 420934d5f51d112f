/*
 * Retry click for CourseActivity. It hides the error view, shows the loading view, and reloads the
 * courses for the activity's current subject.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;

/**
 * 点击错误图片重新加载课程。
 */
class RetryClickListener implements View.OnClickListener {
    final CourseActivity owner;

    RetryClickListener(CourseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.errorView.setVisibility(View.GONE);
        owner.loadingView.setVisibility(View.VISIBLE);
        owner.loadCourses(owner.subject);
    }
}
