/*
 * Tab button with an icon and a label, both read from the TabItem styleable attributes. select and
 * deselect switch the background, the icon's enabled state and the text colour. It starts
 * deselected.
 */
package com.baidu.bgbedu.sapi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.bgbedu.R;

public class TabItem extends LinearLayout {
    private Drawable icon;
    private String label;

    private TextView titleView;
    private ImageView iconView;

    /**
     * This constructor reads no attributes and inflates no children, so titleView and iconView
     * stay null.
     */
    public TabItem(Context context) {
        super(context);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        // Index 0 is the label and index 1 is the icon, following the order in
        // R.styleable.TabItem.
        label = typedArray.getString(0);
        icon = typedArray.getDrawable(1);
        // The TypedArray is recycled once both values are copied out.
        typedArray.recycle();

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item, this);
        titleView = (TextView) findViewById(R.id.sapi_tab_item_title);
        iconView = (ImageView) findViewById(R.id.sapi_tab_item_icon);
        titleView.setText(label);
        iconView.setImageDrawable(icon);
        // Every tab built from XML starts in the unselected look; the owner calls select on the
        // active one.
        deselect();
    }

    public void select() {
        setBackgroundResource(R.drawable.sapi_tab_item_background);
        // Enabling the icon lets a state-list drawable show its enabled variant.
        iconView.setEnabled(true);
        titleView.setTextColor(0xFFFFFFFF);
    }

    public void deselect() {
        setBackgroundColor(getResources().getColor(R.color.sapi_tab_item_background_color_unchecked));
        iconView.setEnabled(false);
        // ARGB colour 0x88 alpha, about 53% opaque white, against fully opaque white when
        // selected.
        titleView.setTextColor(0x88FFFFFF);
    }
}
