/*
 * RelativeLayout that measures itself as a square, using its allowed width for both sides.
 */
package com.baidu.bgbedu.sapi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RecommendImageItemLayout extends RelativeLayout {

    public RecommendImageItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecommendImageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendImageItemLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // getDefaultSize(0, spec) returns the spec's size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED, so an unspecified width gives a 0x0 item.
        setMeasuredDimension(getDefaultSize(0,widthMeasureSpec),getDefaultSize(0,heightMeasureSpec));

        int mWidth = getMeasuredWidth();
        getMeasuredHeight();

        int childWidthSize = mWidth;

        // square: the measured width is used for both dimensions
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);

        // Passing the width spec as the height too makes the layout square: an EXACTLY 360 px
        // width measures as 360x360.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }
}
