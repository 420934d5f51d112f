/*
 * Lists cached videos grouped by class, with a drop-down panel for picking the class and a swipe
 * list for deleting entries. onCreate registers a broadcast receiver, wires the top panel and then
 * calls initData, which starts LoadClassDataTask on a background thread. UI changes are posted
 * through a main-looper Handler by small task objects that call back into this activity.
 * entriesByClass, classNames and classSortKeys are kept together, and currentEntries is the list
 * of the selected class. The receiver is unregistered once, by whichever of finish or onDestroy
 * runs first.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.event.LogoutEvent;
import com.baidu.bgbedu.download.view.utils.SwipeListView;
import com.baidu.bgbedu.main.ActivityStackManager;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.SlidingBack.SlidingBaseActivity;
import com.baidu.bgbedu.sync.LogoutDialog;
import com.baidu.bgbedu.utils.AskDialog;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheClassActivity extends SlidingBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    // unregister recerver
    private boolean receiverUnregistered;

    LayoutInflater inflater;
    // swipe listview
    SwipeListView swipeListView;
    // image back
    private ImageView backImage;

    LinearLayout emptyLayout;

    Activity activity;

    // loading layout
    RelativeLayout loadingLayout;


    // module id
    String classId;
    // 课件列表

    List<VideoCacheItem> currentEntries;

    // map , key is className
    Map<String, List<VideoCacheItem>> entriesByClass;
    /**
     * classNames and classSortKeys are parallel: the same index describes the same class, and
     * onItemClick and removeItem depend on that. classNames is also the list behind classAdapter,
     * so changes to it show in the panel after notifyDataSetChanged.
     */
    List<String> classNames;
    List<String> classSortKeys;

    DownloadDao videoManager;
    // adapter
    CacheClassAdapter adapter;
    // recerver
    private CacheClassReceiver receiver;

    // view
    View contentView;

    // message handler
    private Handler handler;

    // 当前的className
    String currentClassName;
    /**
     * Always updated together with currentClassName; removeItem uses it to drop the sort key when
     * the current class becomes empty.
     */
    String currentSortKey;
    // 标志是否接收数据
    boolean accepting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    private void initData() {
        refreshData();
        activity = this;
        currentClassName = "";
        currentSortKey = "";
        entriesByClass = new HashMap<String, List<VideoCacheItem>>();
        currentEntries = new ArrayList<VideoCacheItem>();
        classNames = new ArrayList<String>();
        classSortKeys = new ArrayList<String>();
        videoManager = new DownloadDao(this.getApplicationContext());
        handler = new Handler(getMainLooper());
        Map<String, String> map = ActivityStackManager.getInstance().getNameMap();
        // Resets the stored value for this class to "0" only when the name map already has an
        // entry for it.
        if(map != null && map.containsKey(classId)){
            map.put(classId, "0");
        }
        // The loader fills the shared lists on its own thread; classAdapter below wraps the same
        // classNames instance, so the panel shows loaded names once notified.
        new Thread(new LoadClassDataTask(this)).start();
        classAdapter = new ClassSpinnerAdapter(this, this, R.layout.spinner_checked_text, classNames);
        listView.setAdapter(classAdapter);
        listView.setOnItemClickListener(this);
    }

    //初始化视图
    @Override
    protected void initViews() {
        inflater = LayoutInflater.from(this);
        swipeListView = (SwipeListView) findViewById(R.id.acd_swipelistview);
        backImage = (ImageView) findViewById(R.id.backimage);
        contentView = findViewById(R.id.ssd);
        emptyLayout = (LinearLayout) findViewById(R.id.acd_empty);
        emptyLayout.setVisibility(View.GONE);
        adapter = new CacheClassAdapter(this);
        swipeListView.setAdapter(adapter);

        loadingLayout = ((RelativeLayout) findViewById(R.id.loadinglayout));
        backImage.setOnClickListener(new CacheClassBackClickListener(this));

        swipeListView.setOnItemClickListener(new ListItemClickListener(this));

        swipeListView.setSwipeListViewListener(new SwipeListListener(this));
    }

    /**
     * currentEntries mixes header entries (type 0) with the video entries that follow each one.
     * For [H0, A, B, H1, C], removing 4 (C) finds header 3, sees C is the only entry under it, and
     * removes both, leaving [H0, A, B]. Removing 1 (A) leaves H0 because B still follows it.
     */
    public void removeItem(int position) {
        int headerIndex = findPreviousHeader(position);
        if (-1 == headerIndex) {
            // A position with no header before it, including 0, is ignored.
            return;
        }
        boolean lastItemFlag = false;
        if (position == currentEntries.size() - 1 && headerIndex + 1 == position) {
            lastItemFlag = true;
        } else if (position != currentEntries.size() - 1 && currentEntries.get(position + 1).getType() == 0 && headerIndex + 1 == position) {
            lastItemFlag = true;
        }
        // The header always sits before position, so removing position first leaves headerIndex
        // pointing at the header.
        currentEntries.remove(position);
        // 删除当前header
        if (lastItemFlag) {
            currentEntries.remove(headerIndex);
        }
        // When the class has no entries left, it is dropped from the map and both parallel lists,
        // and the selection moves to a class that still exists.
        if (currentEntries.size() == 0) {
            entriesByClass.remove(currentClassName);
            classNames.remove(currentClassName);
            classSortKeys.remove(this.currentSortKey);
            // 重新定位下
            if (selectedIndex > classNames.size() - 1) {
                selectedIndex = classNames.size() - 1;
            }
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            if (classNames.size() > 0) {
                currentEntries = entriesByClass.get(classNames.get(selectedIndex));
                if (currentEntries.size() > 0) {
                    showText.setText(classAdapter.getItem(selectedIndex));
                    currentClassName = classNames.get(selectedIndex);
                    currentSortKey = classSortKeys.get(selectedIndex);
                }
            } else {
                // With no classes left the empty layout is posted instead of a new selection.
                showEmptyState();
            }
            classAdapter.notifyDataSetChanged();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        swipeListView.closeOpenedItems();
    }

    /**
     * Walks backwards from the entry just above position and returns the nearest type-0 header, or
     * -1 if there is none.
     */
    private int findPreviousHeader(int position) {
        for (int i = position - 1; i >= 0; i--) {
            if (currentEntries.get(i).getType() == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Like the other post helpers below, creates the Handler lazily so it works even if called
     * before initData, and can be called from background threads because the task runs on the main
     * looper.
     */
    public void showMessage(String message) {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        handler.post(new ShowMessageTask(this, message));
    }

    /**
     * The URL and gesture flag travel inside a nested Bundle under "bundle_info", not as top-level
     * extras.
     */
    public void openWebPage(String url, Boolean forbiddenGesture) {
        Intent intent = new Intent(this.activity, SecondActivity.class);
        Bundle data = new Bundle();
        data.putString("layout_web_url", url);
        data.putBoolean("forbidden_gestrue", forbiddenGesture);
        intent.putExtra("bundle_info", data);
        startActivity(intent);
    }

    public void fetchClassInfo(String url, String displayTitle) {
        new Thread(new ClearCacheTask(this, url, displayTitle)).start();
    }

    public void addVideoAsync(String url, String cacheSize, String videoName, String cacheClassId, boolean unlawful) {
        new Thread(new PlayVideoTask(this, url, unlawful, cacheSize, videoName, cacheClassId)).start();
    }


    public void refreshData() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        handler.post(new RefreshDataTask(this));
    }

    public void showEmptyState() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        handler.post(new ShowEmptyStateTask(this));
    }

    public void showLoadingState() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        handler.post(new ShowLoadingStateTask(this));
    }


    public void notifyListChanged() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        handler.post(new CacheClassRefreshTask(this));
    }

    // 点击事件
    @Override
    public void onClick(View arg0) {
        togglePanel();
    }

    /**
     * Passes the entry's URL and its progress text to the dialog; the delete listener gets the
     * same position, so the list must not change while the dialog is open.
     */
    void confirmDelete(final int position) {
        showDeleteDialog("您确定要删除该知识点吗？", position, currentEntries.get(position).getUrl(), currentEntries.get(position).getProgressText());
    }

    private void showDeleteDialog(String msg, final int deleteIndex, final String fileurl, final String videoName) {
        if (activity != null) {

            new AskDialog(activity).postTwoButtonDialog(msg, "取消", "删除", null,
                    new CacheItemClickListener(this, deleteIndex, fileurl, videoName));
        }
    }

    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setDirectContent(Boolean.valueOf(false));
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        classId = intent.getStringExtra("cache_class_id");
        receiver = new CacheClassReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        activity = this;
        // From API 33 the receiver is registered as not exported; older versions instead require
        // senders to hold the package's internal broadcast permission.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".permission.INTERNAL_BROADCAST", null);
        }
        receiverUnregistered = false;
        accepting = false;
        // initTopViews must come first: postSetup posts on topLayout and initData sets the adapter
        // on listView, both of which initTopViews assigns.
        initTopViews();
        postSetup();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtils.pausePage(this);
        // Paired with the register call in onResume, so onEventMainThread receives LogoutEvent
        // only while the activity is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatUtils.resumePage(this);
        EventBus.getDefault().register(this);
    }

    /**
     * 收到登出事件，处理弹出需要登陆的dialog
     */
    public void onEventMainThread(LogoutEvent event) {
        if (isForeground()) {
            new LogoutDialog(this).showTipDialog(
                    "温馨提示",
                    getResources().getString(R.string.logout_pass),
                    getResources().getString(R.string.confirm));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through finish, which also unregisters the receiver and applies the exit
            // animation.
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (!receiverUnregistered) {
            receiverUnregistered = true;
            unregisterReceiver(receiver);
        }
        super.finish();
        overrideExitAnimation();
    }

    @Override
    public void onDestroy() {
        if (!receiverUnregistered) {
            receiverUnregistered = true;
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    static final String[] levelNames = {"低", "中", "高"};

    Animation topEnterAnim;
    Animation topExitAnim;
    Animation imgEnterAnim;
    Animation imgExitAnim;

    private View bgView;

    View topLayout;

    private ImageView imgView;

    ListView listView;

    private View showLayout;

    TextView showText;

    ArrayAdapter<String> classAdapter;
    /**
     * Index into classNames and classSortKeys of the class shown in showText.
     */
    int selectedIndex = 0;

    // 面板状态，2 表示动画进行中
    int panelState = 1;

    private void postSetup() {
        topLayout.post(new TopLayoutSetupTask(this));
    }

    /**
     * 打开或者收起整体面板
     */
    private synchronized void togglePanel() {
        // 当前是滑动状态，不做处理
        if (2 == panelState) {
            return;
        }
        if (0 == panelState) {
            // 隐藏背景
            bgView.setVisibility(View.INVISIBLE);
            imgView.startAnimation(imgExitAnim);
            topLayout.startAnimation(topExitAnim);
        } else if (1 == panelState) {
            // 显示背景
            bgView.setVisibility(View.VISIBLE);
            imgView.startAnimation(imgEnterAnim);
            topLayout.startAnimation(topEnterAnim);
        }
        // 置成滑动中
        panelState = 2;
    }

    private void initTopViews() {
        bgView = findViewById(R.id.addl_bg);
        topLayout = findViewById(R.id.addl_top_layout);
        showLayout = findViewById(R.id.addl_show_layout);
        listView = (ListView) findViewById(R.id.addl_list_view);
        showText = (TextView) findViewById(R.id.addl_show_text);
        imgView = (ImageView) findViewById(R.id.addl_img);
        bgView.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        showLayout.setOnClickListener(this);
        // Uses swipeListView, which initViews assigns, so initViews must have run before this.
        swipeListView.post(new SwipeOffsetTask(this));
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                            long arg3) {
        // The clicked position indexes all three parallel lists, so it selects the name, the
        // entries and the sort key of the same class.
        selectedIndex = index;
        classAdapter.notifyDataSetChanged();
        togglePanel();
        showText.setText(classAdapter.getItem(selectedIndex));
        currentEntries = entriesByClass.get(classNames.get(index));
        currentClassName = classNames.get(index);
        currentSortKey = classSortKeys.get(index);
        notifyListChanged();
    }


    /**
     * Animation动画监听器
     */
    Animation.AnimationListener animationListener = new SwipeAnimationListener(this);


    /**
     * Calls setDirectContent(opened) only when the first item opens (one open) or when none are
     * open. For example, opened=true with 2 open items, or opened=false with 1 still open, leaves
     * it unchanged.
     */
    void updateSlideState(boolean opened) {
        int openedCounts = swipeListView.getOpenedCounts();
        if (opened && openedCounts == 1) {
            setDirectContent(opened);
        } else if (openedCounts == 0) {
            setDirectContent(opened);
        }
    }

}
