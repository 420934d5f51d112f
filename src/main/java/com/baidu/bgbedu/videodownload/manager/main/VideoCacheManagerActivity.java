/*
 * Cache manager screen with two tabs: done (tab 0, CacheDoneFragment) and doing (tab 1,
 * CacheDoingFragment), which replace transactions swap into acc_content. Clicking a tab slides the
 * underline mMoveLine by its own width and switches the fragment. The bottom bar shows storage
 * usage, which the fragments update through updateTotalSize, showBottomBar and hideBottomBar.
 * onCreate shows the done tab after super.onCreate, so initViews must already have set
 * fragmentManager and both fragments by then.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.app.FragmentManager;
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
import com.baidu.bgbedu.main.ActivityStackManager;
import com.baidu.bgbedu.SlidingBack.SlidingBaseActivity;
import com.baidu.bgbedu.utils.stat.StatUtils;

/**
 * 缓存管理 Activity
 * 
 */
public class VideoCacheManagerActivity extends SlidingBaseActivity implements View.OnClickListener,
		Animation.AnimationListener {

	// 已下载
	private TextView mDoneTab;

	// 下载中
	private TextView mDoingTab;
	// 滑动条
	private View mMoveLine;
	// 两个Tab共有部分
	private View mContentView;

	private RelativeLayout acc_bottom;

	private FragmentManager fragmentManager;

	View bottomUsedView;
	View bottomView;

	TextView bottomInfo;

	/**
	 * 当前的Tab序号
	 */
	private int cacheicurrentTab;
	private ImageView backImage;

	private CacheDoneFragment mCacheDoneFragment;
	private CacheDoingFragment mCacheDoingFragment;

	private Handler handler;

	private boolean animating = false;

	private Animation slideInAnim;
	private Animation slideOutAnim;

	/**
	 * Built on the first tab click rather than in initViews, because getWidth returns 0 until the
	 * view has been laid out. Both animations move by that width over 200 ms and keep their end
	 * position.
	 */
	private void initAnimations() {
		int dw = mMoveLine.getWidth();
		slideInAnim = new TranslateAnimation(dw, 0, 0, 0);
		slideInAnim.setDuration(200);
		slideInAnim.setFillAfter(true);
		slideInAnim.setAnimationListener(this);

		slideOutAnim = new TranslateAnimation(0, dw, 0, 0);
		slideOutAnim.setDuration(200);
		slideOutAnim.setFillAfter(true);
		slideOutAnim.setAnimationListener(this);
	}

	private void showDoneTab() {
		// replace removes the previous fragment, so switching back runs that fragment's
		// onCreateView again.
		fragmentManager.beginTransaction().replace(R.id.acc_content, mCacheDoneFragment).commit();
		cacheicurrentTab = 0;
	}

	private void showDoingTab() {
		fragmentManager.beginTransaction().replace(R.id.acc_content, mCacheDoingFragment).commit();
		cacheicurrentTab = 1;

		// The bottom bar belongs to the done tab; CacheDoneFragment shows it again through
		// showBottomBar.
		if (bottomView != null && bottomView.isShown()) {
			bottomView.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_cache_center;
	}

	/**
	 * Can be called from any thread. The update is posted to the main looper, and the handler is
	 * created on first use.
	 */
	public void updateTotalSize(long totalSize) {
		if (handler == null) {
			handler = new Handler(getMainLooper());
		}
		handler.post(new StorageUsageUpdater(this,totalSize));
	}

	@Override
	public void initViews() {
		mCacheDoneFragment = new CacheDoneFragment();
		mCacheDoingFragment = new CacheDoingFragment();
		mDoneTab = (TextView) findViewById(R.id.acc_done);
		mDoneTab.setOnClickListener(this);

		mDoingTab = (TextView) findViewById(R.id.acc_doing);
		mDoingTab.setOnClickListener(this);

		mMoveLine = findViewById(R.id.acc_top_move_line);
		mContentView = findViewById(R.id.acc_content);

		acc_bottom = (RelativeLayout) findViewById(R.id.acc_bottom);
		bottomUsedView = findViewById(R.id.acc_bottom_used_view);
		bottomView = findViewById(R.id.acc_bottom);
		bottomInfo = (TextView) findViewById(R.id.acc_bottom_info);

		fragmentManager = getFragmentManager();

		backImage = (ImageView) findViewById(R.id.backimage);
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoCacheManagerActivity.this.finish();
			}
		});

	}

	/** A row of the doing list swiped open keeps the page from sliding back. */
	public void onSwipeStateChanged(boolean opened) {
		setDirectContent(opened);
	}

	public void hideBottomBar() {
		if (acc_bottom != null) {
			acc_bottom.setVisibility(View.GONE);
		}
	}

	public void showBottomBar() {
		if (acc_bottom != null) {
			acc_bottom.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatUtils.pausePage(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatUtils.resumePage(this);
	}

	@Override
	public void finish() {
		// The back key and the back image both exit through here, so ActivityStackManager is
		// notified before the activity finishes and the exit animation is applied afterward.
		ActivityStackManager.getInstance().backTopActivity();
		super.finish();
		overrideExitAnimation();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Cleared when either slide ends, so the next tab click can start a new animation.
		animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.acc_done:
			// The fragment switches even while an earlier slide is still running; in that case
			// only the underline animation is skipped.
			if (cacheicurrentTab != 0) {
				if (slideInAnim == null) {
					initAnimations();
				}

				if (!animating && mMoveLine != null) {
					animating = true;
					mMoveLine.startAnimation(slideInAnim);
				}
				showDoneTab();
			}
			break;

		case R.id.acc_doing:
			if (1 != cacheicurrentTab) {
				if (slideOutAnim == null) {
					initAnimations();
				}
				if (!animating && mMoveLine != null) {
					animating = true;
					mMoveLine.startAnimation(slideOutAnim);
				}
				showDoingTab();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before any content view is set, which is why this code
		// runs before super.onCreate.
		setDirectContent(false);

		super.onCreate(savedInstanceState);
		cacheicurrentTab = 0;
		ActivityStackManager.getInstance().clearCachedTasks();
		showDoneTab();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the only exit path is finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
