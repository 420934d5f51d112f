/*
 * Keeps the activity's banner indicators in step with the shown banner page by marking only the
 * indicator child at the selected position as selected.
 */
package com.baidu.home;

import com.baidu.home.ui.widget.FocusImageViewGroup;

class BannerPageSelector implements FocusImageViewGroup.OnItemSelectedListener {
    final WalletHomeActivity activity;

    BannerPageSelector(final WalletHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int selection, int count) {
        for (int i = 0; i < count; ++i) {
            // Positions past the layout's last child return null and are skipped, e.g. count 4
            // with three indicator children updates only those three.
            if (this.activity.bannerIndicatorLayout.getChildAt(i) != null) {
                this.activity.bannerIndicatorLayout.getChildAt(i).setSelected(i == selection);
            }
        }

    }
}
