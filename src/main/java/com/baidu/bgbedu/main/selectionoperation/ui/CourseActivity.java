/*
 * Screen for choosing courses inside one domain, identified by the Intent extras "id", "name" and
 * "sub". onCreate reads these extras and calls initData. initData sets the title, creates the
 * main-thread Handler, the empty lists and the adapter, then starts a CourseListLoader thread for
 * the subject. Loaded lists come back through showCourses, which posts a CoursePostRunnable to the
 * main thread. Item clicks, retry, finish and back are handled by separate listener classes built
 * with the activity. saveSelectedCourses stores every selected course as JSON, makes the first one
 * the current course and opens MainActivity. It sets result 50 so the calling screen closes too.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.model.CourseInfo;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.SlidingBack.SlidingBackAcitivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择科目
 */
public class CourseActivity extends SlidingBackAcitivity {

    /** 点击回退的相应控件 **/
    private ImageView backButton;

    /** 加载错误显示界面及点击重试按像 **/
    private ImageView errorImage;
    LinearLayout errorView;

    /** 正在加载等待界面 */
    LinearLayout loadingView;

    /** 点击确定的控件 **/
    private TextView finishButton;

    /** 显示的课程列表 */
    private ListView courseList;
    /** Title文字 **/
    private TextView titleView;

    /** Activity上下文 */
    Activity activity;
    /** UI线程调度器 */
    private Handler uiHandler;

    /** 职业或学段名称 */
    String courseName;

    /** 职业或学段ID */
    String courseId;

    /** 课程列表适配器 */
    CourseAdapter adapter;
    /**
     * The list CourseAdapter reads without a null check; initData creates it empty before the
     * adapter is attached, so getCount returns 0 until data arrives.
     */
    List<CourseInfo> shownCourses;

    /**
     * The raw "sub" extra, passed unchanged to the list loader.
     */
    String subject;

    /** 所选课程列表 */
    List<CourseInfo> selectedCourses;

    /**
     * Holder for ordinary rows, which have a check mark and a divider.
     */
    class CourseViewHolder {
        public TextView nameView;
        public CheckBox checkBox;
        public View divider;
    }

    /**
     * Holder for public rows, which show only a name.
     */
    class PublicCourseViewHolder {
        public TextView nameView;
    }

    /**
     * 课程列表适配器
     */
    class CourseAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public CourseAdapter(Context context) {
            super();
            // The inflater is built from the activity field, not the context argument, so activity
            // must be set before construction; initData does this.
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return shownCourses.size();
        }

        @Override
        public Object getItem(int arg0) {
            return shownCourses.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CourseInfo item = shownCourses.get(position);
            // Public courses and ordinary courses use two different row layouts.
            if (convertView == null) {
                if (item.isPublic) {
                    convertView = inflater.inflate(R.layout.list_public_course_item_layout, null);
                    PublicCourseViewHolder holder = new PublicCourseViewHolder();
                    holder.nameView = (TextView) convertView.findViewById(R.id.publiccoursename);
                    convertView.setTag(holder);
                } else {
                    convertView = inflater.inflate(R.layout.list_course_item_layout, null);
                    CourseViewHolder holder = new CourseViewHolder();
                    holder.nameView = (TextView) convertView.findViewById(R.id.coursename);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkview);
                    holder.divider = convertView.findViewById(R.id.itemdiliverview);
                    convertView.setTag(holder);
                }
            } else {
                // 复用的View类型与当前条目不符时重新创建
                if (item.isPublic) {
                    // The adapter reports a single view type, so a recycled view may carry the
                    // other layout; its tag type reveals which one, and a mismatched view is
                    // inflated afresh.
                    if (convertView.getTag() instanceof CourseViewHolder) {
                        convertView = inflater
                                .inflate(R.layout.list_public_course_item_layout, null);
                        PublicCourseViewHolder holder = new PublicCourseViewHolder();
                        holder.nameView = (TextView) convertView
                                .findViewById(R.id.publiccoursename);
                        convertView.setTag(holder);
                    }
                } else {
                    if (convertView.getTag() instanceof PublicCourseViewHolder) {
                        convertView = inflater.inflate(R.layout.list_course_item_layout, null);
                        CourseViewHolder holder = new CourseViewHolder();
                        holder.nameView = (TextView) convertView.findViewById(R.id.coursename);
                        holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkview);
                        holder.divider = convertView.findViewById(R.id.itemdiliverview);
                        convertView.setTag(holder);
                    }
                }
            }
            if (item.isPublic) {
                PublicCourseViewHolder holder = (PublicCourseViewHolder) convertView.getTag();
                holder.nameView.setText(item.name);
            } else {
                CourseViewHolder holder = (CourseViewHolder) convertView.getTag();
    
                holder.nameView.setText(item.name);
    				// The divider is hidden on the last row, or when the next row is public. For a
    				// list of 5, position 4 hides it; position 2 hides it when row 3 is public.
    				boolean dividerGone = position == shownCourses.size() - 1
    						|| (position < shownCourses.size() - 1 && shownCourses
    								.get(position + 1).isPublic);
                // The checked state is shown only by the check box background, never through
                // setChecked.
                if (item.isChecked()) {
                    holder.checkBox
                            .setBackgroundResource(R.mipmap.course_item_check_ring);
                } else {
                    holder.checkBox
                            .setBackgroundResource(R.drawable.selector_course_item_uncheck_ring);
                }
                if (dividerGone) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不加的话，有时切换页面会出现Title Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setDirectContent(false);
        super.onCreate(savedInstanceState);
        Intent courseIntent = getIntent();
        // Each extra is null when the caller did not supply it.
        courseId = courseIntent.getStringExtra("id");
        courseName = courseIntent.getStringExtra("name");
        subject = courseIntent.getStringExtra("sub");
        // Runs after super.onCreate because initData uses titleView and courseList, which must
        // already have been found in initViews.
        initData();
    }

    @Override
    protected void initViews() {
        finishButton = (TextView) findViewById(R.id.finishtextview);
        errorImage = (ImageView) findViewById(R.id.errorimage);
        backButton = (ImageView) findViewById(R.id.backimage);
        errorView = (LinearLayout) findViewById(R.id.errorshowview);
        loadingView = (LinearLayout) findViewById(R.id.loadinghowview);
        courseList = (ListView) findViewById(R.id.courselist);
        titleView = (TextView) findViewById(R.id.tiletextview);
        // Each listener gets the activity so it can reach the package-visible fields and methods.
        courseList.setOnItemClickListener(new CourseItemClickListener(this));
        errorImage.setOnClickListener(new RetryClickListener(this));
        finishButton.setOnClickListener(new FinishClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * 初始化数据
     */
    public void initData() {

        titleView.setText(courseName);

        // Must be set before the CourseAdapter is built at the line below, since its constructor
        // reads this field.
        activity = this;

        // Created on the main thread, so runnables posted from the loader thread run on the UI
        // thread.
        uiHandler = new Handler();

        // 课程列表数据保存
        shownCourses = new ArrayList<CourseInfo>();

        // 被选课程临时保存
        selectedCourses = new ArrayList<CourseInfo>();
        adapter = new CourseAdapter(activity);

        // 设置上Adapter后才能正确设置状态
        courseList.setAdapter(adapter);

        loadCourses(subject);
    }

    /** 加载课程数据 */
    public void loadCourses(String subject) {
        // 开始加载课程数据
        new Thread(new CourseListLoader(this, subject)).start();
    }

    /**
     * 显示课程列表数据
     * 
     * @param shownCourses
     *            待显示的课程列表
     */
    public void showCourses(List<CourseInfo> shownCourses) {
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        // The list reaches the screen only when the runnable runs on the handler's thread.
        uiHandler.post(new CoursePostRunnable(this, shownCourses));
    }

    /**
     * 保存所选课程信息
     */
    final void fetchCourses() {
        // The result arrives in a CourseFetchCallback that holds this activity.
        AppHelper.fetchCourses(new CourseFetchCallback(this));
    }

    /**
     * 持久化所选课程
     */
    final void saveSelectedCourses() {
        // These stay empty unless the first course's "sub" parses; with any of them empty, the
        // finally block opens no screen.
        String courseId = "";
        String knowledgeCount = "0";
        String courseName = "";
        try {
            JSONArray jsonArray = new JSONArray();
            int size = selectedCourses.size();
            for (int i = 0; i < size; i++) {
                CourseInfo courseInfo = selectedCourses.get(i);
                // 存储的不是课程ID，而是JSON串，包含了课程的基本信息
                jsonArray.put(courseToJson(courseInfo));
                // 第一门课程作为当前课程保存
                if (i == 0) {
                    try {
                        // "sub" holds a JSON array whose first element becomes the current course.
                        // For [{"id":"12","name":"Math","knowledge_count":"30"}] the result is id
                        // "12", name "Math", count "30", with ctype "0", parent_id "" and owner_id
                        // "0" by default.
                        JSONArray array = new JSONArray(courseInfo.sub);
                        if (array != null) {
                            // For an empty array obj is null and the next call throws; the inner
                            // catch handles it, courseId and courseName stay empty, and no screen
                            // is opened.
                            JSONObject obj = array.optJSONObject(0);
                            courseId = obj.optString("id");
                            courseName = obj.optString("name");
                            knowledgeCount = obj.optString("knowledge_count", "0");
                            String ctype = obj.optString("ctype", "0");
                            String parentId = obj.optString("parent_id", "");
                            String ownerId = obj.optString("owner_id", "0");
                            JSONObject objtor = new JSONObject();
                            objtor.put("id", courseId);
                            objtor.put("name", courseName);
                            objtor.put("count", knowledgeCount);
                            objtor.put("ctype", ctype);
                            objtor.put("domainid", courseInfo.domainId);
                            objtor.put("domainname", courseInfo.domainName);
                            objtor.put("parent_id", parentId);
                            objtor.put("owner_id", ownerId);
                            // The info and the id are saved before the change notice, so anything
                            // reacting to it sees the new values.
                            BgbCourseManager.saveCurrentCourseInfo(objtor.toString());
                            BgbCourseManager.saveCurrentCourseId(courseId);
                            AppHelper.notifyCourseChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            String ids = jsonArray.toString();
            AppHelper.saveSelectedCourses(ids);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even when building or saving the list failed. Navigation
            // depends only on whether the first course gave a non-empty id and name.
            if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(courseName)) {
                openMainActivity(courseId, courseName, knowledgeCount);
            }
        }
    }

    public void openMainActivity(String id, String name, String count) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("id", id);
        i.putExtra("name", name);
        i.putExtra("count", count);
        startActivity(i);
        // Result 50 is what DomainActivity's onActivityResult handles by finishing itself, so both
        // selection screens close.
        setResult(50);
        finish();
    }

    /**
     * Copies the course fields into a JSON object, and returns null if any put throws.
     */
    public JSONObject courseToJson(CourseInfo courseInfo) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("domainid", courseInfo.domainId);
            obj.put("domainname", courseInfo.domainName);
            obj.put("courseId", courseInfo.courseId);
            obj.put("courseName", courseInfo.name);
            obj.put("course_img", courseInfo.courseImg);
            obj.put("course_url", courseInfo.courseUrl);
            obj.put("count", courseInfo.count);
            obj.put("sub", courseInfo.sub);
        } catch (Exception e) {
            obj = null;
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pausePage in onPause for page statistics.
        StatUtils.resumePage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtils.pausePage(this);
    }

}
