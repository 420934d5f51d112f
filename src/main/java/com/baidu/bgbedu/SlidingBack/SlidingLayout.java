/*
 * Lets a rightward drag slide the first child: onInterceptTouchEvent claims a clearly horizontal
 * move, onTouchEvent moves the child through slideTo, and onDraw paints the strip it uncovers. The
 * down point stored on intercept is the origin for every later offset.
 */
package com.baidu.bgbedu.SlidingBack;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Sliding pane: its content follows a rightward drag. The listener gets the offset (0 closed, 1 a
 * full width) while dragging; on release the pane opens if dragged past half, else closes.
 */
public class SlidingLayout extends FrameLayout {

    private final int touchSlop;
    private PanelSlideListener panelSlideListener;
    private int sliderFadeColor;
    private float downX;
    private float downY;
    private boolean dragging;

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // FrameLayout skips onDraw by default, so without this the fade strip is never painted.
        setWillNotDraw(false);
    }

    public void setSliderFadeColor(int color) {
        sliderFadeColor = color;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // Only a rightward move past the slop that is also larger than the vertical move is
            // claimed, e.g. slop 24, dx 30, dy 10. Other moves stay with the children.
            dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getChildAt(0);
        // With no child or no width there is nothing to slide, and this check keeps the division
        // below from dividing by zero.
        if (panel == null || getWidth() == 0) {
            return false;
        }
        // At width 1000, a finger 600 px to the right gives 0.6, which is past half, so release
        // snaps open; leftward travel counts as 0.
        float offset = Math.max(0, ev.getX() - downX) / getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped so the pane stops at one full width.
                slideTo(panel, Math.min(offset, 1));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The snap passes through slideTo, so onPanelSlide reports 1 or 0 before
                // onPanelOpened or onPanelClosed.
                slideTo(panel, offset > 0.5f ? 1 : 0);
                if (panelSlideListener != null) {
                    if (offset > 0.5f) {
                        panelSlideListener.onPanelOpened(panel);
                    } else {
                        panelSlideListener.onPanelClosed(panel);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void slideTo(View panel, float offset) {
        panel.setTranslationX(offset * getWidth());
        invalidate();
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(panel, offset);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The strip that the pane has uncovered gets the fade colour.
        View panel = getChildAt(0);
        if (panel != null && panel.getTranslationX() > 0) {
            // Save and restore keep the clip off the children drawn afterwards. The colour is 0,
            // which is transparent, until setSliderFadeColor is called.
            canvas.save();
            canvas.clipRect(0, 0, panel.getTranslationX(), getHeight());
            canvas.drawColor(sliderFadeColor);
            canvas.restore();
        }
    }

    /** Told of the pane's moves. */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);
    }
}
