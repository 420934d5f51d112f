/*
 * Screen that shows a grid of domains as CourseGroup items. onCreate calls initDomains, which
 * creates the main-thread Handler, the list and the adapter. If there is a network, initDomains
 * starts a DomainLoader thread; if not, it shows a toast and the error view. parseDomains turns a
 * JSON array into CourseGroups, skipping incomplete entries, and hands them to showDomains.
 * showDomains, showError and refreshDomains each post a runnable to the main thread that changes
 * the screen. onResume sends users who are not logged in to a login screen. Result 50 from a child
 * screen closes this one.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.config.url.AppConfig;
import com.baidu.bgbedu.forcelogin.ForceLoginActivity;
import com.baidu.bgbedu.main.model.CourseGroup;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.videodownload.store.CourseDataStore;
import com.baidu.bgbedu.SlidingBack.SlidingBaseActivity;
import com.baidu.bgbedu.utils.ToastUtils;
import com.baidu.commonx.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DomainActivity extends SlidingBaseActivity {

    /**
     * Read from AppConfig once, when the class loads.
     */
    public static final String domainCacheKey = AppConfig.getDomainCacheKey();

    /** 加载错误显示界面及点击重试按像 **/
    private ImageView errorImage;
    LinearLayout errorView;

    /** 正在加载等待界面 */
    LinearLayout loadingView;

    /** 显示的职业列表 */
    private GridView subjectGrid;

    /** Activity上下文 */
    Activity activity;
    /** UI线程调度器 */
    private Handler uiHandler;

    /** 职业列表适配器 */
    DomainAdapter adapter;
    /** 显示的职业列表 */
    List<CourseGroup> domains;

    class DomainViewHolder {
        public TextView nameView;
        public ImageView iconView;
        LinearLayout topView;
        RelativeLayout bottomView;
    }

    /**
     * 职业列表适配器
     */
    class DomainAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public DomainAdapter(Context context) {
            super();
            // Uses the activity field, so initDomains must set activity before building the
            // adapter.
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // No null guard; initDomains creates the list before the adapter is attached.
            return domains.size();
        }

        @Override
        public Object getItem(int arg0) {
            return domains.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DomainViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_domain_item_layout, null);
                holder = new DomainViewHolder();
                holder.topView = (LinearLayout) convertView.findViewById(R.id.retopview);
                holder.bottomView = (RelativeLayout) convertView.findViewById(R.id.rebottomview);
                holder.nameView = (TextView) convertView.findViewById(R.id.coursename);
                holder.iconView = (ImageView) convertView.findViewById(R.id.courseicon);
                convertView.setTag(holder);
            } else {
                holder = (DomainViewHolder) convertView.getTag();
            }
            CourseGroup domain = domains.get(position);
            holder.nameView.setText(domain.name);
            // Both branches set the same icon. The opened state changes only the bottom background
            // and whether the top overlay is shown; it is shown for closed domains.
            if (domain.opened) {
                setDomainIcon(holder.iconView, position);
                holder.bottomView.setBackgroundResource(R.drawable.selector_grid_domain_item_bg);
                holder.topView.setVisibility(View.INVISIBLE);
            } else {
                setDomainIcon(holder.iconView, position);
                holder.bottomView
                        .setBackgroundResource(R.drawable.selector_grid_domain_item_bg_close);
                holder.topView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_domain;
    }

    @Override
    protected void initViews() {
        errorImage = (ImageView) findViewById(R.id.errorimage);
        errorView = (LinearLayout) findViewById(R.id.errorshowview);
        loadingView = (LinearLayout) findViewById(R.id.loadinghowview);
        subjectGrid = (GridView) findViewById(R.id.subjectlist);
        subjectGrid.setOnItemClickListener(new DomainItemClickListener(this));
        errorImage.setOnClickListener(new DomainRetryClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不加的话，有时切换页面会出现Title Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setDirectContent(true);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because subjectGrid must already have been found in initViews.
        initDomains();
    }

    /**
     * 初始化职业数据
     */
    private void initDomains() {
        activity = this;
        // created here, on the main thread: the loader thread posts its results through it
        uiHandler = new Handler();

        domains = new ArrayList<CourseGroup>();
        adapter = new DomainAdapter(activity);
        subjectGrid.setAdapter(adapter);
        // When offline, no request is made; the error view appears, and its image's click listener
        // can retry.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            String toastStr = AppHelper.getString(R.string.no_network);
            ToastUtils.makeToastWithDuration(activity, toastStr, Toast.LENGTH_SHORT).show();
            showError();
        } else {
            requestDomains();
        }
    }

    /**
     * 从服务器请求职业数据
     */
    public void requestDomains() {
        // Every call starts a new loader thread; concurrent calls are not merged.
        new Thread(new DomainLoader(this)).start();
    }

    /**
     * 解析服务器证职业数据
     * 
     * @param domainsRecieved
     */
    public void parseDomains(JSONArray domainsRecieved) {

        // A null array, for example from a failed request, shows the error view instead of an
        // empty grid.
        if (domainsRecieved == null) {
            showError();
        } else {
            List<CourseGroup> tmpDomains = new ArrayList<CourseGroup>();
            int size = domainsRecieved.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = domainsRecieved.optJSONObject(i);

                String category = obj.optString("id", "");
                String categoryName = obj.optString("name", "");
                String subjects = obj.optString("sub", "");
                String status = obj.optString("status", "200");
                // Entries that lack an id, a name or a sub are skipped silently.
                if (TextUtils.isEmpty(category) || TextUtils.isEmpty(categoryName)
                        || TextUtils.isEmpty(subjects))
                    continue;
                boolean isDelete = true;

                // A missing status defaults to "200" and counts as not deleted; any other value,
                // such as "404", sets isDelete to true.
                if (status.equalsIgnoreCase("200")) {
                    isDelete = false;
                }
                CourseGroup domain = new CourseGroup(categoryName, category, subjects, isDelete);
                tmpDomains.add(domain);
            }

            // An empty result is still shown as an empty grid, not as an error.
            showDomains(tmpDomains);
        }
    }

    /**
     * 显示职业数据
     * 
     * @param domains
     *            待显示的职业列表
     */
    public void showDomains(List<CourseGroup> domains) {
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        // Posting moves the grid update onto the handler's thread, which is the main thread when
        // initDomains created the handler.
        uiHandler.post(new DomainPostRunnable(this, domains));
    }

    /**
     * 显示加载错误界面，并设置点击监听
     */
    public void showError() {
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        uiHandler.post(new DomainErrorRunnable(this));
    }

    /**
     * 根据位置设置职业的图标
     * 
     * @param iconView
     * @param position
     */
    public void setDomainIcon(ImageView iconView, int position) {

        // Icons alternate by position: even positions use domain_icon_0 and odd ones
        // domain_icon_1, so position 3 gets icon 1.
        switch (position % 2) {
        case 1:
            iconView.setBackgroundResource(R.mipmap.domain_icon_1);
            break;

        default:
            iconView.setBackgroundResource(R.mipmap.domain_icon_0);
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatUtils.resumePage(this);

        // 未登录时进入强制登录界面
        if (!AppHelper.isLoggedIn())
        {
            Intent intent = new Intent(this, ForceLoginActivity.class);
            intent.putExtra("action_from", 0);
            this.startActivity(intent);
            this.finish();
            return;
        }
    }

    public void refreshDomains() {
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        // The clear runnable is only queued, while the list below is cleared at once on the
        // calling thread, before the new request starts.
        uiHandler.post(new DomainClearRunnable(this));
        if (domains == null) {
            domains = new ArrayList<CourseGroup>();
        } else {
            domains.clear();
        }
        requestDomains();
    }

    public void saveDomainData(String domainId, String domainName) {
        // Nothing is stored without an activity or with an empty domain id.
        if (activity == null || TextUtils.isEmpty(domainId))
            return;
        new CourseDataStore(activity.getApplicationContext()).saveData("domain_course_data",
                "TypeDomainCourse", "", domainId, domainName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
        // 从开课界面结束 结束当前界面
        case 50:
            super.onActivityResult(requestCode, resultCode, data);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtils.pausePage(this);
    }
}
