/*
 * Adds swipe-to-go-back behaviour to screens. setContentView nests the page's layout inside a
 * sliding pane and registers the activity as the pane's listener, and a drag past 0.9 closes it.
 * finish() also pops the activity from ActivityStackManager and can close a set number of
 * SecondActivity screens under it. It then picks the exit animation by whether a slide caused the
 * close. If directContent is set before setContentView, the layout is used as-is and no slide
 * listener is attached.
 */
package com.baidu.bgbedu.SlidingBack;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.ActivityStackManager;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.commonx.base.app.BaseActivity;

public class SlidingBackAcitivity extends BaseActivity
        implements SlidingLayout.PanelSlideListener {
    /**
     * True only while onPanelSlide's finish() call runs, so finish() picks the transparent exit
     * instead of slide-out-right.
     */
    private boolean slideCompleted = false;
    /**
     * When true, setContentView skips the sliding wrapper and slides are ignored. Set it before
     * setContentView.
     */
    private boolean directContent = false;
    /**
     * setContentView's wrapping path resets this to 0, so setFinishCount only takes effect when
     * called after setContentView.
     */
    private int     finishCount;
    private boolean pageVisible;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void setFinishCount(int toFinish) {
        finishCount = toFinish;
    }

    /** Set by the screen as it resumes (true) and pauses (false). */
    public void setPageVisible(boolean visible) {
        pageVisible = visible;
    }

    public boolean isPageVisible() {
        return pageVisible;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void finish() {
        if (ActivityStackManager.getInstance().isTopActivity(this)) {
            ActivityStackManager.getInstance().popActivity(this);
        }
        // Also close up to finishCount SecondActivity instances lying below this one
        if (finishCount > 0) {
            // Each pass re-reads the top of the stack, and the loop stops early at a null top or
            // at any activity that is not a SecondActivity.
            for (int i = 0; i < finishCount; i++) {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity == null || !(activity instanceof SecondActivity)) {
                    break;
                } else {
                    ((SecondActivity) activity).finish();
                }
            }
        }
        super.finish();
        // A slide close has already dragged the page off screen, so only a transparent fade is
        // played then.
        if (!slideCompleted) {
            overridePendingTransition(R.anim.none, R.anim.slide_out_right);
        } else {
            overridePendingTransition(R.anim.none, R.anim.transparent_out);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (!directContent && slideOffset >= 0.9) {
            slideCompleted = true;
            finish();
        }
        // Reset after finish() has read the flag, so a later ordinary finish uses the slide-out
        // animation.
        slideCompleted = false;
    }

    @Override
    public void onPanelOpened(View panel) {
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    public void setDirectContent(Boolean directContent) {
        this.directContent = directContent;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (directContent) {
            super.setContentView(layoutResID);
            overridePendingTransition(R.anim.slide_in_right, R.anim.none);
        } else {
            super.setContentView(R.layout.activity_sliding_back);
            overridePendingTransition(R.anim.slide_in_right, R.anim.none);
            // The page is inflated with no parent, so its root layout params are dropped and
            // replaced by lp below.
            FrameLayout layout = (FrameLayout) findViewById(R.id.content_view);
            View view = LayoutInflater.from(this).inflate(layoutResID, null);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            lp.setMargins(0, 0, 0, 0);
            layout.addView(view, lp);
            SlidingLayout slidingPane = (SlidingLayout) findViewById(R.id.sliding_pane);
            slidingPane.setSliderFadeColor(getResources().getColor(R.color.transparent));
            // Without this registration onPanelSlide never fires, and dragging cannot close the
            // activity.
            slidingPane.setPanelSlideListener(this);
            finishCount = 0;
        }

    }

}
