package com.baidu.bgbedu.sapi.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It darkens the area
 * outside the framing rectangle and draws the scan mask inside it.
 */
public final class ViewfinderView extends View {
	/**
	 * Decoded once, then stretched to fill the framing rect on every draw.
	 */
	private Bitmap maskBitmap;
	private final int maskColor;
	private final int resultColor;
	private final Paint paint;
	/**
	 * While set, the outside uses resultColor, this bitmap replaces the mask, and the 100 ms
	 * redraw loop stops.
	 */
	private Bitmap resultBitmap;
	private Collection<com.google.zxing.ResultPoint> possibleResultPoints;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint();
		Resources resources = getResources();
		maskBitmap = BitmapFactory.decodeResource(resources, R.drawable.sapi_bg_scan_mask);
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);

		possibleResultPoints = new HashSet<com.google.zxing.ResultPoint>(5);
	}

	@SuppressLint("DrawAllocation")
    @Override
	public void onDraw(Canvas canvas) {
		// Possible result points are not drawn, so drop those reported since the last frame.
		possibleResultPoints.clear();
		// The framing rect is null until the camera is ready, and nothing is drawn then.
		Rect frame = CameraManager.getInstance().getFramingRect();
		if (frame == null) {
			return;
		}

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// These four rects cover everything outside the frame. right and bottom are treated as
		// inclusive, hence the +1. A frame of 100..300 leaves columns 100..300 uncovered.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(0xFF);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			canvas.drawBitmap(maskBitmap,
					           new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()),
							   new Rect(frame.left , frame.top, frame.right, frame.bottom),
							   null);
			// Request another update, repainting only the framing rectangle.
			postInvalidateDelayed(100, frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	/**
	 * Brings back the mask and restarts the redraw loop.
	 */
	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}
}
