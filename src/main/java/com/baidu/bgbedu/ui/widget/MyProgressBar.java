/*
 * A ProgressBar subclass whose constructors all prepare a white, anti-aliased text Paint of size
 * 40. It can also format a progress value as a whole-number percentage string. Drawing and
 * setProgress go straight to ProgressBar.
 */
package com.baidu.bgbedu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 进度条
 *
 */
public class MyProgressBar extends ProgressBar {

    private String progressText;
    private Paint paint;

    public MyProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(40);
    }

    private void setTextProgress(int progress) {
        // The progress is scaled against getMax in floating point and then truncated to an int.
        // For example, progress 37 with max 200 gives 18.5, which becomes "18%".
        progressText = String.valueOf((int) (1.0f * progress / getMax() * 100))
                + "%";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

}
