/*
 * Keeps a banner view holder's indicator row in step with the selected page, using the indicator
 * layout passed in at construction; the holder itself is not read.
 */
package com.baidu.home;

import android.widget.LinearLayout;

import com.baidu.home.ui.widget.FocusImageViewGroup;

class SelectionSyncListener implements FocusImageViewGroup.OnItemSelectedListener {
    final WalletHomeActivityNew.BannerViewHolder host;
    final LinearLayout indicatorLayout;

    SelectionSyncListener(final WalletHomeActivityNew.BannerViewHolder enclosing, final LinearLayout layout) {
        this.host = enclosing;
        this.indicatorLayout = layout;
    }

    @Override
    public void onItemSelected(int selection, int count) {
        for (int i = 0; i < count; ++i) {
            if (this.indicatorLayout.getChildAt(i) != null) {
                // For example, selection 2 with count 3 selects child 2 and clears children 0 and
                // 1; missing children are skipped.
                this.indicatorLayout.getChildAt(i).setSelected(i == selection);
            }
        }

    }
}
