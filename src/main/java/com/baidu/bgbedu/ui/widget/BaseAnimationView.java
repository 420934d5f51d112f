/*
 * A base custom View that caches its laid-out width and height and keeps one progress value in two
 * linked forms: an integer level from 0 to 10000 and a float percent from 0 to 1. setLevel and
 * setPercent each update both forms and call invalidate, so a subclass can read either form when
 * it draws.
 */
package com.baidu.bgbedu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 动画View基类
 *
 */
public class BaseAnimationView extends View {

    // 视图宽
    protected int viewWidth;
    // 视图高
    protected int viewHeight;
    // 当前等级值0-10000
    protected int level;
    // 当前百分比0-1.0
    protected float percent;

    public BaseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    /**
     * 重置状态
     */
    protected void resetState() {
        // Width and height stay 0 until onLayout reports a changed frame; percent is not reset
        // here.
        viewWidth = 0;
        viewHeight = 0;
        level = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth > 0 && viewHeight <= 0) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The size is recomputed only when the frame changed. For example, left 0 and right
            // 300 give a viewWidth of 300.
            viewWidth = right - left;
            viewHeight = bottom - top;
        }
    }

    /**
     * 重设等级值
     *
     * @param level
     */
    public void setLevel(int level) {
        // Values outside 0..10000 are ignored without any error. For example, level 2500 gives
        // percent 0.25.
        if (level >= 0 && 10000 >= level) {
            this.level = level;
            this.percent = 1.0f * level / 10000;
            invalidate();
        }
    }

    /**
     * 重设百分比
     *
     * @param percent
     */
    public void setPercent(float percent) {
        if (percent < 0 || 1f < percent) {
            return;
        }
        this.percent = percent;
        // The cast truncates toward zero, so 0.33335f gives level 3333, not 3334.
        this.level = (int) (percent * 10000);
        invalidate();
    }

}
