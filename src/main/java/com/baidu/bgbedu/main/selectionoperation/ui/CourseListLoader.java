/*
 * Fetches the courses of one group for CourseActivity and flattens them into one list, where each
 * group becomes a header row with isPublic set, followed by one row per course. run blocks on the
 * HttpHelper request and ends by calling showCourses with whatever list it holds, on success or
 * failure.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import com.baidu.bgbedu.config.url.AppConfig;
import com.baidu.bgbedu.http.HttpHelper;
import com.baidu.bgbedu.main.model.CourseInfo;
import com.baidu.commonx.base.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载一个职业下的课程：每个分组一行标题，其后是它的课程。失败时交给 showCourses 一个空列表。
 */
class CourseListLoader implements Runnable {
    final CourseActivity owner;
    final String subject;

    CourseListLoader(CourseActivity owner, String subject) {
        this.owner = owner;
        this.subject = subject;
    }

    @Override
    public void run() {
        List<CourseInfo> courses = new ArrayList<CourseInfo>();
        try {
            RequestParams params = new RequestParams();
            params.add("id", owner.courseId);
            params.add("sub", subject);
            String body = new HttpHelper("CourseListLoader").request(AppConfig.getCoursesUrl(), params);
            // The body must be a JSON object with a "data" array; anything else throws and lands
            // in the catch, while an empty array simply yields an empty list.
            JSONArray groups = new JSONObject(body).getJSONArray("data");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                CourseInfo header = new CourseInfo();
                header.isPublic = true;
                header.name = group.optString("name", "");
                courses.add(header);
                JSONArray subs = group.optJSONArray("sub");
                // A group without a "sub" array keeps only its header row.
                for (int j = 0; subs != null && j < subs.length(); j++) {
                    JSONObject item = subs.getJSONObject(j);
                    CourseInfo course = new CourseInfo();
                    course.courseId = item.optString("id", "");
                    course.name = item.optString("name", "");
                    course.courseImg = item.optString("course_img", "");
                    course.courseUrl = item.optString("course_url", "");
                    course.count = item.optString("knowledge_count", "0");
                    course.sub = item.optString("sub", "");
                    // Each course takes the owner's courseId and courseName as its domain fields.
                    course.domainId = owner.courseId;
                    course.domainName = owner.courseName;
                    courses.add(course);
                }
            }
        } catch (Exception e) {
            // A failure partway through drops the rows already built, so showCourses gets either
            // the full list or an empty one.
            courses.clear();
        }
        owner.showCourses(courses);
    }
}
