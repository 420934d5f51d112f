/*
 * A FrameLayout that pads its children by 10dp and then draws a 2dp stroked rectangle 5dp inside
 * its edges, with an alpha that can fade out. start records startTime and posts fadeTask.
 * OutlineFadeTask then reads startTime, interpolator and fadeTask from this container, lowers
 * outlineAlpha on each frame, and calls stop when the time is up. The running flag keeps start
 * from posting a second loop while one is active.
 */
package com.baidu.bgbedu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.splash.JazzyViewPager;
import com.baidu.commonx.util.DensityUtils;

public class OutlineContainer extends FrameLayout implements Animatable {

	private Paint outlinePaint;
	private boolean running = false;

	public OutlineContainer(Context context) {
		super(context);
		initPaint();
	}

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2f));
		// This resource colour holds only until the first dispatchDraw, which replaces it.
		outlinePaint.setColor(getResources().getColor(R.color.black_translucent));
		outlinePaint.setStyle(Paint.Style.STROKE);
		int padding = DensityUtils.dpToPx(getContext(), 10f);
		// The padding is 10dp and the rectangle inset is 5dp, so the outline falls in the gap
		// between the children and the edges.
		setPadding(padding, padding, padding, padding);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so the outline lies on top of them.
		super.dispatchDraw(canvas);
		int margin = DensityUtils.dpToPx(getContext(), 5f);
		if (outlinePaint.getColor() != JazzyViewPager.a) {
			outlinePaint.setColor(JazzyViewPager.a);
		}
		// setColor also resets the alpha from the colour, so the fade alpha must be applied after
		// it. For example, outlineAlpha 0.5 gives 127.
		outlinePaint.setAlpha((int)(255 * outlineAlpha));
		Rect rect = new Rect(margin, margin, getMeasuredWidth() - margin,
				getMeasuredHeight() - margin);
		canvas.drawRect(rect, outlinePaint);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	/**
	 * start writes this value, and OutlineFadeTask reads it to measure elapsed time.
	 */
	long startTime;
	float outlineAlpha = 1f;
	/**
	 * These are package-private so OutlineFadeTask can shape each alpha step and repost itself.
	 */
	final Interpolator interpolator = new OutlineInterpolator(this);
	final Runnable fadeTask = new OutlineFadeTask(this);

	public void setOutlineAlpha(float alpha) {
		outlineAlpha = alpha;
	}

	@Override
	public void start() {
		if (!running) {
			running = true;
			startTime = AnimationUtils.currentAnimationTimeMillis();
			post(fadeTask);
		}
	}

	@Override
	public void stop() {
		if (running) {
			running = false;
		}
	}

}
