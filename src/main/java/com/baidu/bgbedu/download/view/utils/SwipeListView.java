/*
 * Slides a row's front view by its translation and keeps the open adapter positions in a set that
 * open and close keep in step. The intercept step takes a horizontal swipe away from the rows. On
 * finger up, onTouchEvent opens or closes the touched row, or handles a tap on an open one.
 */
package com.baidu.bgbedu.download.view.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.baidu.bgbedu.R;

import java.util.HashSet;
import java.util.Set;

/**
 * A ListView whose rows slide left to show the view behind them (id back) when swiped; the front
 * (id itemview) then keeps offsetLeft pixels on screen. A tap on an open row's back view is
 * reported by onClickBackView.
 */
public class SwipeListView extends ListView {
    private SwipeListViewListener listener;
    private final Set<Integer> opened = new HashSet<Integer>();
    /**
     * Pixels of the front view left showing when a row is open, and also the x below which a tap
     * on an open row closes it.
     */
    private float offsetLeft;
    private float downX;
    private float downY;
    /**
     * INVALID_POSITION when the down point hits no row; finger up then goes straight to ListView.
     */
    private int downPosition = INVALID_POSITION;
    private final int touchSlop;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        this.listener = listener;
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public int getOpenedCounts() {
        return opened.size();
    }

    public void closeOpenedItems() {
        // The set is copied first because close removes from it during the loop.
        for (Integer position : opened.toArray(new Integer[0])) {
            close(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && swiped(ev)) {
            // Taking the gesture sends the rows a cancel, so the swiped row gets no click.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
        } else if (action == MotionEvent.ACTION_UP && downPosition != INVALID_POSITION) {
            float dx = ev.getX() - downX;
            if (swiped(ev)) {
                if (dx < 0) {
                    open(downPosition);
                } else {
                    close(downPosition);
                }
                return true;
            }
            if (opened.contains(downPosition) && listener != null) {
                // With offsetLeft 120, a tap at x 300 reports the back view, and a tap at x 50
                // closes the row.
                if (downX >= offsetLeft) {
                    listener.onClickBackView(downPosition);
                } else {
                    close(downPosition);
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private boolean swiped(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // A swipe needs more than three slops across and more than twice the vertical travel. With
        // slop 8, dx 30 and dy 10 it passes (30 > 24, 30 > 20); with dy 16 it fails.
        return Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(ev.getY() - downY) * 2;
    }

    /** Slides the row at position open; a header row (no front view) stays. */
    void open(int position) {
        View front = front(position);
        if (front == null || opened.contains(position)) {
            return;
        }
        if (listener != null) {
            listener.onStartOpen(position, 0, false);
        }
        // Width 720 and offsetLeft 120 give -600, which leaves 120 px of the front showing.
        front.setTranslationX(offsetLeft - getWidth());
        opened.add(position);
        if (listener != null) {
            listener.onOpened(position, false);
        }
    }

    void close(int position) {
        if (!opened.contains(position)) {
            return;
        }
        if (listener != null) {
            listener.onStartClose(position, false);
        }
        View front = front(position);
        if (front != null) {
            front.setTranslationX(0);
        }
        // Removed even for an off-screen row, so getOpenedCounts stays in step.
        opened.remove(position);
        if (listener != null) {
            listener.onClosed(position, false);
        }
    }

    private View front(int position) {
        // Turns the adapter position into a child index; getChildAt gives null for a row that is
        // not on screen.
        View row = getChildAt(position - getFirstVisiblePosition());
        return row == null ? null : row.findViewById(R.id.itemview);
    }
}
