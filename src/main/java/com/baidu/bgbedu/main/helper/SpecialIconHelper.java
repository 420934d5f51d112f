/*
 * Binds a section's special type to its icon view.
 */
package com.baidu.bgbedu.main.helper;

import android.view.View;
import android.widget.ImageView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.model.SpecialType;

/**
 * Shows a section's VIP or 高考真题 icon; normal sections show none.
 */
public class SpecialIconHelper {

    public static void bindIcon(ImageView icon, SpecialType type) {
        if (type == SpecialType.VIP) {
            icon.setImageResource(R.drawable.special_icon_vip);
        } else if (type == SpecialType.HIGH_LEVEL) {
            icon.setImageResource(R.drawable.special_icon_exam);
        }
        // Visibility is set for every type, so a recycled view used for NORMAL hides; a null type
        // gives VISIBLE with the image left unchanged.
        icon.setVisibility(type == SpecialType.NORMAL ? View.GONE : View.VISIBLE);
    }
}
