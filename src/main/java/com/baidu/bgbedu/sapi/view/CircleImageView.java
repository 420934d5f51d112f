package com.baidu.bgbedu.sapi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The portrait in the account page's title bar. */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
