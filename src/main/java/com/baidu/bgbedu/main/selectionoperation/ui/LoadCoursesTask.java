/*
 * Loads all course groups from the domains address and reads the stored selected courses, then
 * redraws both lists of ManagerCoureseActivity. Any failure posts a ShowViewRunnable that reveals
 * netFailedView.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;

import com.baidu.bgbedu.config.url.AppConfig;
import com.baidu.bgbedu.http.HttpHelper;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.commonx.base.net.RequestParams;

import org.json.JSONObject;

/**
 * 加载全部课程组及课程，并标出已选的课程。
 */
class LoadCoursesTask implements Runnable {
    final ManagerCoureseActivity owner;

    LoadCoursesTask(ManagerCoureseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String body = new HttpHelper("LoadCoursesTask").request(AppConfig.getDomainsUrl(), new RequestParams());
            // Selected ids are parsed before the groups. An exception at any step in the try block
            // skips the steps after it.
            owner.parseSelectedCourseIds(AppHelper.getSelectedCourses());
            owner.parseCourseGroups(new JSONObject(body).optString("data"));
        } catch (Exception e) {
            // View.post runs the visibility change on the UI thread, not on the thread running
            // this task.
            owner.netFailedView.post(new ShowViewRunnable(owner.netFailedView));
        }
        // This is reached after both success and failure, so both lists are redrawn with whatever
        // was parsed.
        owner.refreshLeftList();
        owner.refreshRightList();
    }
}
