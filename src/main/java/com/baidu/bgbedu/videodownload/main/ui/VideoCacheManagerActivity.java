/*
 * Hosts the video cache manager with two tabs, finished and in-progress downloads, each a fragment
 * placed in R.id.acc_content. Tab clicks are debounced to 500 ms. An accepted click slides an
 * indicator line, recolours the tab labels and calls switchFragment, which hides the old fragment
 * and adds or shows the new one, so each fragment is created once and kept. currentFragment and
 * currentTab track the visible tab, and the bottom area can be shown only while the finished tab
 * is current. Page statistics and the app-wide active flag follow resume and pause.
 */
package com.baidu.bgbedu.videodownload.main.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.common.AppContextHolder;
import com.baidu.bgbedu.main.manager.AppManager;
import com.baidu.bgbedu.statistical.page.PageStatistics;
import com.baidu.bgbedu.widget.slidingback.SlidingBaseActivity;

/**
 * 视频缓存管理页面
 * 包含"已下载"和"正在下载"两类视频
 */
public class VideoCacheManagerActivity extends SlidingBaseActivity implements View.OnClickListener, Animation.AnimationListener {

    /**
     * Resolved once when the class is initialised and shared by every instance.
     */
    private final static int selectedTextColor = AppContextHolder.getColor(R.color.cache_text_selected);
    private final static int unselectedTextColor = AppContextHolder.getColor(R.color.cache_text_notselected);
    private TextView doneTab;
    private TextView doingTab;
    private ImageView backImage;
    private View contentView;   // 整个内容区域
    /**
     * bottomView and bottomBar are both looked up from R.id.acc_bottom, so they refer to the same
     * view.
     */
    View bottomView;    // 底部大区域
    View bottomUsedView;    // 底部小区域
    private View moveLine;      // tab上的横向移动条
    private Animation toDoneAnimation, toDoingAnimation;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private CacheDoneFragment doneFragment;
    private CacheDoingFragment doingFragment;
    /**
     * 0 for the finished tab and 1 for the in-progress tab; onClick compares against it to ignore
     * taps on the tab already shown.
     */
    private int currentTab;
    private RelativeLayout bottomBar;    // 选择栏
    /**
     * True while the indicator line slides; onAnimationEnd clears it.
     */
    private boolean animating = false;
    TextView bottomInfo;
    private Handler handler;
    /**
     * Time in ms of the last accepted click; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before the content view is set, so it comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setSlidingEnabled(true);
        super.onCreate(savedInstanceState);
        // Starts on the finished tab, matching initViews, which adds doneFragment first.
        currentTab = 0;
        AppManager.getInstance().onActivityStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_center;
    }

    @Override
    public void initViews() {
        // top bar
        doneTab = (TextView) findViewById(R.id.acc_done);
        backImage = (ImageView) findViewById(R.id.backimage);
        doingTab = (TextView) findViewById(R.id.acc_doing);
        moveLine = findViewById(R.id.acc_top_move_line);
        // views
        contentView = findViewById(R.id.acc_content);
        bottomBar = (RelativeLayout) findViewById(R.id.acc_bottom);
        bottomUsedView = findViewById(R.id.acc_bottom_used_view);
        bottomView = findViewById(R.id.acc_bottom);
        bottomInfo = (TextView) findViewById(R.id.acc_bottom_info);

        // Each fragment is created once here and reused by switchFragment for the life of the
        // activity.
        doneFragment = new CacheDoneFragment();
        doingFragment = new CacheDoingFragment();

        doneTab.setOnClickListener(this);
        doingTab.setOnClickListener(this);

        fragmentManager = getFragmentManager();

        backImage.setOnClickListener(new BackButtonListener(this));
        // 加载完成的视频列表
        fragmentManager.beginTransaction().add(R.id.acc_content, doneFragment).commit();
        // Only doneFragment is added at first; doingFragment is added on its first selection in
        // switchFragment.
        currentFragment = doneFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page through finish, so the AppManager call and resource release there
        // also run for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
        AppContextHolder.setActive(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
        AppContextHolder.setActive(true);
    }

    /**
     * The handler is made on first use on the main looper; post runs the runnable as soon as the
     * main thread is free, and delayTime is only handed to DelayedShowRunnable.
     */
    public void runOnMainThread(long delayTime) {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        handler.post(new DelayedShowRunnable(this, delayTime));
    }


    private void createAnimations() {
        // Uses the line's width at the first tab click, after layout. A 180 px line slides from 0
        // to 180 toward the in-progress tab and from 180 to 0 back, each in 200 ms, and
        // setFillAfter keeps it at the end position.
        int tab_start_width = moveLine.getWidth();
        toDoneAnimation = new TranslateAnimation(tab_start_width, 0, 0, 0);
        toDoneAnimation.setDuration(200);
        toDoneAnimation.setFillAfter(true);
        toDoneAnimation.setAnimationListener(this);

        toDoingAnimation = new TranslateAnimation(0, tab_start_width, 0, 0);
        toDoingAnimation.setDuration(200);
        toDoingAnimation.setFillAfter(true);
        toDoingAnimation.setAnimationListener(this);

    }

    @Override
    public void onClick(View v) {
        // With lastClickTime at 1000, a click at 1400 is dropped and one at 1600 is accepted and
        // becomes the new lastClickTime.
        long currentTime = System.currentTimeMillis();
        if (currentTime > lastClickTime + 500) {
            lastClickTime = System.currentTimeMillis();
        } else {
            //点击太太，等待时间还没到500毫秒
            return;
        }
        switch (v.getId()) {
            //已完成
            case R.id.acc_done:
                if (currentTab != 0) {
                    if (toDoneAnimation == null) {
                        createAnimations();
                    }
                    // While a slide is still running no new one starts, but the colours and
                    // fragment still switch.
                    if (!animating && moveLine != null) {
                        animating = true;
                        moveLine.startAnimation(toDoneAnimation);
                    }

                    doneTab.setTextColor(selectedTextColor);
                    ;
                    doingTab.setTextColor(unselectedTextColor);
                    showDoneTab();
                }
                break;
            // 正在缓存
            case R.id.acc_doing:
                if (1 != currentTab) {
                    if (toDoingAnimation == null) {
                        createAnimations();
                    }
                    if (!animating && moveLine != null) {
                        animating = true;
                        moveLine.startAnimation(toDoingAnimation);
                    }
                    doneTab.setTextColor(unselectedTextColor);
                    ;
                    doingTab.setTextColor(selectedTextColor);
                    showDoingTab();
                }
                break;
            default:
                break;
        }
    }

    // 切换fragment
    private void switchFragment(Fragment from, Fragment to) {
        // Does nothing when to is already current; from is hidden rather than removed so its state
        // stays, and to is added only the first time.
        if (currentFragment != to) {
            currentFragment = to;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.acc_content, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    private void showDoneTab() {
        switchFragment(doingFragment, doneFragment);
        currentTab = 0;
        //已完成
        if (bottomView != null) {
            // isShown is also false when an ancestor is hidden, and setVisibility then simply sets
            // VISIBLE again.
            if (!bottomView.isShown()) {
                //显示
                bottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showDoingTab() {
        switchFragment(doneFragment, doingFragment);
        currentTab = 1;
        //正在缓存
        if (bottomView != null) {
            if (bottomView.isShown()) {
                //不显示
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * 隐藏bottom bar
     */
    public void hideBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示bottom bar
     */
    public void showBottomBar() {
        if (bottomBar != null) {
            // Shown only while the finished tab is current; on the in-progress tab the call does
            // nothing.
            if (currentFragment == doneFragment) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void finish() {
        // Pairs with onActivityStart in onCreate, then finishes and calls the inherited
        // releaseResources.
        AppManager.getInstance().onActivityFinish();
        super.finish();
        releaseResources();
    }

}
