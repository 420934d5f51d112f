/*
 * A Runnable that, when run, calls saveSelectedCourses on its CourseActivity and does nothing
 * else.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

/**
 * 课程数据就绪后保存所选课程。
 */
class CourseFetchCallback implements Runnable {
    final CourseActivity owner;

    CourseFetchCallback(CourseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.saveSelectedCourses();
    }
}
