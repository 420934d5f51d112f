/*
 * Adds swipe-to-go-back behaviour for a base screen. setContentView nests the page inside a
 * sliding pane and listens to it, and a slide past 0.9 calls finish(). Unlike the stack-aware
 * variant, finish() is not overridden here. The exit animation is left to overrideExitAnimation,
 * which only sees a slide close if it runs inside the finish() call made by onPanelSlide.
 */
package com.baidu.bgbedu.SlidingBack;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.bgbedu.R;
import com.baidu.commonx.base.app.BaseActivity;

public class SlidingBaseActivity extends BaseActivity
        implements SlidingLayout.PanelSlideListener {
    /**
     * True only while onPanelSlide's finish() call is running, so overrideExitAnimation can pick
     * the transparent exit during that call.
     */
    private boolean slideCompleted = false;
    private boolean directContent = false;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Called at any other time, slideCompleted is false and the slide-out-right animation is used.
     */
    public void overrideExitAnimation() {
        if (!slideCompleted) {
      		overridePendingTransition(R.anim.none, R.anim.slide_out_right);
      	} else {
            overridePendingTransition(R.anim.none, R.anim.transparent_out);
      	}
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // The directContent check skips slide closes for pages laid out without the sliding
        // wrapper.
        if (!directContent && slideOffset >= 0.9) {
            slideCompleted = true;
            finish();
        }
        // Cleared once finish() returns, so only animation choices made during that call see true.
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

    /**
     * Set the contentview to activity and start slide animation.
     */
    @Override
    public void setContentView(int layoutResID) {
        // directContent must be set before this call, because it decides whether the sliding
        // wrapper is built at all.
        if (directContent == true) {
            super.setContentView(layoutResID);
            overridePendingTransition(R.anim.slide_in_right, R.anim.none);
        } else {
            super.setContentView(R.layout.activity_sliding_back);
            overridePendingTransition(R.anim.slide_in_right, R.anim.none);
            FrameLayout layout = (FrameLayout) findViewById(R.id.content_view);
            // The page is inflated with no parent, so its root layout params are dropped and
            // replaced by lp below.
            View view = LayoutInflater.from(this).inflate(layoutResID, null);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            lp.setMargins(0, 0, 0, 0);
            layout.addView(view, lp);
            SlidingLayout slidingPane = (SlidingLayout) findViewById(R.id.sliding_pane);
            slidingPane.setSliderFadeColor(getResources().getColor(R.color.transparent));
            slidingPane.setPanelSlideListener(this);
        }

    }

}
