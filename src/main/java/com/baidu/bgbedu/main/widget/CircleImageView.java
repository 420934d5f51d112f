/*
 * A view that draws a bitmap clipped to a circle with a stroked border. It keeps the last source
 * bitmap and the size it last read, and paints only a prepared offscreen bitmap. The size is not
 * read in a constructor. Instead, the two posted tasks copy getWidth and getHeight into the width
 * and height fields and then call setImageBitmap, which refuses to draw until both are positive.
 * The circle is built in three passes on a private Canvas: a filled mask, the bitmap drawn with
 * SRC_IN, then the border stroke.
 */
package com.baidu.bgbedu.main.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.bgbedu.R;

public class CircleImageView extends View {

    private Paint paint = new Paint();
    private int borderColor = Color.WHITE;
    /**
     * Border stroke in pixels; it is replaced by the second styleable attribute when that
     * attribute is present.
     */
    private int borderWidth = 3;

    private Bitmap circleBitmap;
    private Canvas canvas;

    /**
     * Package-private so CircleImageSizeTask and CircleImageRefreshTask can pass it back into
     * setImageBitmap.
     */
    Bitmap source;

    /**
     * Stay 0 until a posted task copies the measured size; while either is 0, setImageBitmap draws
     * nothing.
     */
    int width;
    int height;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray =
                getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
        Resources resources = context.getResources();
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // Each case compares the position within the CircleImageView styleable. Case 0 decodes
            // a drawable, defaulting to R.drawable.head. Case 1 reads a pixel size, defaulting to
            // 3.
            switch (attr) {
                case 0:
                    source = BitmapFactory.decodeResource(resources,
                            typedArray.getResourceId(attr, R.drawable.head));
                    break;
                case 1:
                    borderWidth =
                            typedArray.getDimensionPixelSize(attr, 3);
                    break;
            }
        }
        if (typedArray != null) {
            typedArray.recycle();
        }

        // Sizing is deferred to a posted task because setImageBitmap would return early while
        // width and height are still 0.
        Runnable task = new CircleImageSizeTask(this);
        post(task);
    }

    public void setDefaultImage() {
        setImageResource(R.drawable.head);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw is not called, so only circleBitmap is painted; before the first successful
        // setImageBitmap the view paints nothing.
        if (circleBitmap != null) {
            canvas.drawBitmap(circleBitmap, 0, 0, null);
        }
    }

    public Bitmap getBitmap() {
        return circleBitmap;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap or an unsized view leaves the previous circleBitmap and source in place.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }

        source = bitmap;

        int bWidth = source.getWidth();
        int bHeight = source.getHeight();

        float ratio;
        // The ratio fits the longer side to the view. For example, a 400x300 bitmap in a 200x200
        // view gives ratio 0.5 and a 200x150 copy, drawn from the top-left corner.
        if (bWidth >= bHeight) {
            ratio = width * 1.0f / bWidth;
        } else {
            ratio = height * 1.0f / bHeight;
        }

        // source now holds the scaled copy, so a later refresh starts from it rather than from the
        // original decode.
        source = Bitmap.createScaledBitmap(source, (int) (bWidth * ratio),
                (int) (bHeight * ratio), true);

        circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(circleBitmap);

        paint.reset();
        paint.setAntiAlias(true);
        // This filled circle is the mask. Its radius is half the width, and it is centred in the
        // view.
        canvas.drawCircle(width * 1.0f / 2, height * 1.0f / 2,
                width * 1.0f / 2, paint);

        // SRC_IN keeps the bitmap's pixels only where the mask circle already has alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);

        // Clears the SRC_IN xfermode so the border is drawn normally over the image.
        paint.reset();
        paint.setColor(borderColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        // The radius is pulled in by half the stroke so the stroke stays inside the bitmap; for
        // example, width 200 with border 3 gives radius 98.5.
        canvas.drawCircle(width * 1.0f / 2, height * 1.0f / 2,
                width * 1.0f / 2 - borderWidth * 1.0f / 2, paint);

        this.invalidate();
    }

    public void setImageResource(int id) {
        // The decode happens now, but scaling waits for the posted refresh task to read the
        // current size.
        source = BitmapFactory.decodeResource(getResources(), id);
        Runnable task = new CircleImageRefreshTask(this);
        post(task);
    }
}
