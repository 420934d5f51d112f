/*
 * Lets the user pick courses grouped by domain and saves the choice. initData builds empty shared
 * lists, attaches the two adapters and click listeners, and starts LoadCoursesTask on a new
 * thread. Group JSON is parsed by parseCourseGroups into leftItems (the groups) and allCourses
 * (every course tagged with its group's id and name). Selected ids live in selectedIds, which
 * getCoursesByDomain uses to flag courses. Because loading happens off the UI thread, list updates
 * go through refreshLeftList and refreshRightList, which post runnables to a Handler made on the
 * UI thread. saveSelection writes the selected courses through AppHelper and the first one's first
 * child through BgbCourseManager.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.LogUtil2;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.model.CourseGroup;
import com.baidu.bgbedu.main.model.CourseInfo;
import com.baidu.bgbedu.main.selectionoperation.adapter.CourseGroupAdapter;
import com.baidu.bgbedu.main.selectionoperation.adapter.CourseListAdater;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.bgbedu.SlidingBack.SlidingBackAcitivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程管理页面
 */
public class ManagerCoureseActivity extends SlidingBackAcitivity {

    /**
     * handler
     */
    private Handler handler;

    /**
     * 课程组
     */
    List<CourseGroup> leftItems;

    /**
     * 我点击的课程分组id
     */
    String currentDomainId;
    /**
     * 左侧适配器
     */
    CourseGroupAdapter leftAdapter;
    /**
     * 课程列表
     */
    private List<CourseInfo> allCourses;
    /**
     * 被点击的的ids
     */
    List selectedIds;
    /**
     * 右侧适配器
     */
    CourseListAdater rightAdapter;
    /**
     * 我选中的课程
     */
    Set<CourseInfo> selectedCourses;
    /**
     * 我点击的课程分组的位置
     */
    int selectedPosition;
    /**
     * activity
     */
    Activity activity;
    private ListView leftListView;
    private ListView rightListView;
    View netFailedView;
    View loadingView;
    private List<CourseInfo> pendingCourses;//已选中的课程列表,以info为单位
    private ImageView backImage;
    private TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this call comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setDirectContent(false);
        super.onCreate(savedInstanceState);
        // initData runs after super.onCreate because it sets adapters on leftListView and
        // rightListView, which must already have been found by initViews or these calls fail.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_course;
    }

    @Override
    protected void initViews() {
        leftListView = (ListView) AppHelper.findView(this, R.id.amc_left_list);
        rightListView = (ListView) AppHelper.findView(this, R.id.amc_right_list);
        netFailedView=AppHelper.findView(this, R.id.amc_net_failed);
        loadingView=AppHelper.findView(this, R.id.amc_loading);
        backImage = (ImageView) AppHelper.findView(this, R.id.cbt_back_img);
        rightText = (TextView) AppHelper.findView(this, R.id.cbt_right_text);
        //初始化页面
        netFailedView.setVisibility(View.GONE);
        // The page starts in the loading state with the failure view hidden.
        loadingView.setVisibility(View.VISIBLE);
        View emptyLeftView = AppHelper.findView(this, R.id.amc_left_empty);
        // ListView shows this view instead of rows whenever the adapter has no items, so an empty
        // group list needs no extra handling.
        leftListView.setEmptyView(emptyLeftView);//设置leftlistview的空白view
        View emptyRightView=AppHelper.findView(this, R.id.amc_right_empty);
        rightListView.setEmptyView(emptyRightView);//设置rightlistview的空白view
        backImage.setOnClickListener(new BackClickListener(this));//返回
        rightText.setOnClickListener(new RightTextClickListener(this));//选择完成
    }

    /**
     * init data
     */
    public void initData() {
        // All selection state is reset here before loading, so every load starts from group 0 with
        // nothing selected.
        selectedPosition = 0;//默认点击的分组位置为0
        currentDomainId = "";//默认点击的分组id为空
        selectedIds = new ArrayList();//选中的课程集合
        leftItems = new ArrayList();//分组列表
        allCourses = new ArrayList();//课程列表
        selectedCourses = new HashSet();//选中的课程列表
        activity=this;
        // The Handler is bound to the UI thread's looper because initData runs from onCreate;
        // runnables posted to it from the loading thread therefore run on the UI thread.
        handler=new Handler();
        pendingCourses = new ArrayList();

        // The group adapter is handed the same leftItems list that parseCourseGroups appends to.
        leftAdapter = new CourseGroupAdapter(leftItems);
        rightAdapter = new CourseListAdater();
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);

        leftAdapter.setItemClickListener(new LeftItemClickListener(this));
        rightAdapter.setItemClickListener(new RightItemClickListener(this));
        // Loading starts last, after both adapters and their listeners are in place.
        loadCourses();
    }

    /**
     * 返回与课程组(domain)id相同的所有课程
     *
     * @param domainId
     * @return 一组domain下的所有课程
     */
    List<CourseInfo> getCoursesByDomain(String domainId) {
        // Returns null rather than an empty list when domainId is empty, so callers must check for
        // null.
        List<CourseInfo> coursesByDomain = null;
        if (!TextUtils.isEmpty(domainId)) {
            coursesByDomain = new ArrayList();
            for (CourseInfo course : allCourses) {
                if (course.domainId.equals(domainId)) {
                    // Sets the shared CourseInfo's selected flag as a side effect and never clears
                    // it. For example, with selectedIds ["c2"] and allCourses c1(d5), c2(d5),
                    // c3(d7), asking for "d5" returns [c1, c2] with c2 flagged.
                    if (selectedIds.contains(course.courseId)) {
                        course.setSelected(true);
                    }
                    coursesByDomain.add(course);
                }
            }
        }
        return coursesByDomain;
    }


    /**
     * 从selIds中获取已选中的课程ids
     *
     * @param selIds 已选中的课程集合
     */
    void parseSelectedCourseIds(String selIds) {
        // Expects a JSON array of objects such as [{"courseId":"c2"}]. Entries with a missing or
        // empty courseId are skipped. A parse error stops the loop but keeps ids already added.
        // Duplicates are appended again because selectedIds is a list.
        if (!TextUtils.isEmpty(selIds)) {
            try {
                JSONArray selCourses = new JSONArray(selIds);
                for (int i = 0; i < selCourses.length(); i++) {
                    JSONObject courseItem = selCourses.getJSONObject(i);
                    String course = courseItem.optString("courseId", "");
                    if (!TextUtils.isEmpty(course)) {
                        selectedIds.add(course);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void loadCourses() {
        // Loading runs on a plain thread, so work done there must not touch views directly.
        new Thread(new LoadCoursesTask(this)).start();
    }

    void parseCourseGroups(String data) {
        try {
            // Expects an array of groups such as
            // {"id":"g1","name":"Math","status":"300","sub":[...]}. A group lacking an id or a
            // name is skipped entirely, and a malformed group ends the loop but keeps earlier
            // groups.
            JSONArray groupArray = new JSONArray(data);
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject groupItem = groupArray.getJSONObject(i);
                String groupId = groupItem.optString("id", "");
                String groupName = groupItem.optString("name", "");
                String status = groupItem.optString("status", "200");
                // With no fallback given, optString yields an empty string when "sub" is absent.
                // parseSubCourses then fails to parse it and catches the error, so the group is
                // still listed but has no courses.
                String subjects = groupItem.optString("sub");

                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {//有课程组id，有课程组名字
                    // Only the exact status "300" (case-insensitive) hides the group's children; a
                    // missing status defaults to "200", which shows them.
                    boolean isHidenChildLevel = status.equalsIgnoreCase("300");//状态为300时不展开课程
                    //处理左侧课程父级
                    CourseGroup leftGroup = new CourseGroup(groupName, groupId, "", isHidenChildLevel);
                    leftItems.add(leftGroup);

                    //解析该课程组下的所有课程
                    parseSubCourses(allCourses, groupId, groupName, subjects);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 把data中的数据解析成list
     */
    private void parseSubCourses(List<CourseInfo> list, String domainId, String domainName, String data) {
        try {
            // The data is two levels deep. Each top-level item holds its own "sub" array of
            // courses, and that middle level is flattened so every course is tagged with the outer
            // group's id and name. Items without a "sub" array are passed over.
            JSONArray dataArray = new JSONArray(data);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                JSONArray subArray = item.optJSONArray("sub");
                for (int j = 0; subArray != null && j < subArray.length(); j++) {
                    JSONObject subItem = subArray.getJSONObject(j);
                    String courseId = subItem.optString("id", "");
                    String courseName = subItem.optString("name", "");
                    String img = subItem.optString("course_img", "");
                    String url = subItem.optString("course_url", "");
                    // The course's own "sub" is kept as a raw JSON string; saveFirstCourse parses
                    // it later.
                    String sub = subItem.optString("sub", "");
                    int knowledge = subItem.optInt("knowledge_count", 0);
                    // Courses without an id or a name are dropped. An exception partway through
                    // leaves the courses already added in the list.
                    if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(courseName)) {
                        CourseInfo course = new CourseInfo();
                        course.courseId = courseId;//课程id
                        course.courseName = courseName;//课程名字
                        course.domainId = domainId;//domainid
                        course.domainName = domainName;//domainname
                        course.courseImg = img;//图片
                        course.courseUrl = url;//链接
                        course.knowledgeCount = knowledge;//知识树个数
                        course.sub = sub;//子分组
                        list.add(course);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过handler刷新左侧列表
     */
    final void refreshLeftList() {
        if(handler == null) {
            handler = new Handler();
        }

        // Posting defers the refresh to the Handler's thread, which lets the loading thread call
        // this safely.
        handler.post(new RefreshLeftRunnable(this));
    }

    /**
     * 通过handler刷新右侧列表
     */
    final void refreshRightList() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new RefreshRightRunnable(this));
    }

    /**
     * 保存选中的课程
     */
    final void saveSelection() {
        try {
            JSONArray coursesJsons = new JSONArray();
            String checkedDomainId = BgbCourseManager.getCourseGroupId();
            CourseInfo firstCourse = null;
            // Courses are written in allCourses order, not click order. With allCourses [A, B, C]
            // and selectedIds [C, A], the saved array is [A, C] and firstCourse is A.
            for (CourseInfo item : allCourses) {
                String courseId = item.courseId;
                if (selectedIds.contains(courseId)) {
                    if (firstCourse == null) {
                        firstCourse = item;
                    }
                    // The objects use the "courseId" key that parseSelectedCourseIds reads, so
                    // this saved string can be parsed back into selectedIds.
                    coursesJsons.put(courseToJson(item));
                }
            }

            AppHelper.saveSelectedCourses(coursesJsons.toString());
            // The changed flag is cleared only when the id returned by
            // BgbCourseManager.getCourseGroupId() is still among the selected ids.
            if(selectedIds.contains(checkedDomainId)){
                AppHelper.setCourseGroupChanged(false);
            }else{
                AppHelper.setCourseGroupChanged(true);
            }
            // With nothing selected, firstCourse stays null and the current course info is left as
            // it was.
            saveFirstCourse(firstCourse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveFirstCourse(CourseInfo firstCourse){
        if (firstCourse != null) {
            String firstKnowledge = firstCourse.sub;
            if (!TextUtils.isEmpty(firstKnowledge)) {
                try {
                    JSONArray knowledgeArray = new JSONArray(firstKnowledge);
                    // Only the first element of the course's "sub" array is used. If the array is
                    // empty, firstObject is null and the exception that follows is caught, so
                    // nothing is saved.
                    JSONObject firstObject = knowledgeArray.optJSONObject(0);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", firstObject.optString("id"));
                    jsonObject.put("ctype", firstObject.optInt("ctype"));
                    jsonObject.put("domainid", firstCourse.domainId);
                    jsonObject.put("domainname", firstCourse.domainName);
                    jsonObject.put("name", firstObject.optString("name", ""));
                    jsonObject.put("count", firstObject.optInt("knowledge_count", 0));
                    jsonObject.put("parent_id", firstObject.optString("parent_id"));
                    jsonObject.put("course_img", firstObject.optString("course_img", ""));
                    jsonObject.put("course_url", firstObject.optString("course_url", ""));
                    jsonObject.put("owner_id", firstObject.optString("owner_id", "0"));

                    LogUtil2.debug("ManagerCourseActivity:saveFirstCourseSelected:", jsonObject.toString());
                    //保存当前课程信息
                    BgbCourseManager.saveCurrentCourseInfo(jsonObject.toString());
                    //保存当前课程ID
                    BgbCourseManager.saveCurrentCourseId(firstObject.optString("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将CourseInfo信息转换成JSONObject形式数据
     */
    public JSONObject courseToJson(CourseInfo course) {
        // Keys mix casing ("domainid" beside "courseId"), and readers depend on these exact names.
        // If a put fails, the partly filled object is still returned.
        JSONObject courseJson = null;
        try {
            courseJson = new JSONObject();
            courseJson.put("domainid", course.domainId);//领域id
            courseJson.put("domainname", course.domainName);//领域名称
            courseJson.put("courseId", course.courseId);//课程id
            courseJson.put("courseName", course.courseName);//课程名称
            courseJson.put("course_url", course.courseUrl);//课程url
            courseJson.put("course_img", course.courseImg);//图片url
            courseJson.put("count", course.knowledgeCount);//包含多少个知识树
            courseJson.put("sub", course.sub);//子集
        } catch (Exception e) {
            e.printStackTrace();
        }
        return courseJson;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are paired: resumePage here, pausePage in onPause.
        StatUtils.resumePage(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatUtils.pausePage(this);
    }

}
