/*
 * Draws a laser bitmap scaled to the view's width, moved down by a step of one hundredth of the
 * canvas height on each frame and wrapped back to the top. Each draw schedules the next redraw
 * after 20 ms, so the animation runs for as long as scanning is true and the view keeps drawing.
 */
package com.baidu.bgbedu.sapi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.bgbedu.R;

public class LaserScanner extends ImageView {

    private Bitmap bitmap;
    private float scale;
    private float offsetX;
    private Matrix matrix;
    private int scrollY;
    private boolean scanning;

    public LaserScanner(Context context) {
        super(context);
        initScanner();
    }

    public LaserScanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScanner();
    }

    public LaserScanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScanner();
    }

    private void initScanner() {
        // The bitmap is decoded once, in the constructors, and reused on every frame.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sapi_face_login_laser);
        matrix = new Matrix();
        scanning = true;
        scrollY = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Float division: a 1080 px view over a 500 px bitmap gives 2.16. A view narrower
        // than the bitmap gives a scale below 1.
        scale = (float) w / bitmap.getWidth();
        // Centres the scaled bitmap horizontally. Because scale is w divided by the bitmap width,
        // this comes out at or near zero.
        offsetX = (w - bitmap.getWidth() * scale) / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!scanning) {
            return;
        }

        // The matrix is rebuilt on each frame: scale first, then a shift to the current offsetX
        // and scrollY.
        matrix.reset();
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX, scrollY);
        canvas.drawBitmap(bitmap, matrix, null);

        // The step is canvas height/100 in integer division. An 800 px canvas moves 8 px per frame
        // and wraps to 0 after 100 frames; a canvas under 100 px tall gives a step of 0.
        scrollY = (scrollY + canvas.getHeight() / 100) % (canvas.getHeight());

        // Queues the next draw after 20 ms, roughly 50 frames per second.
        postInvalidateDelayed( 20, 0, 0, canvas.getWidth(), canvas.getHeight());
    }

}
