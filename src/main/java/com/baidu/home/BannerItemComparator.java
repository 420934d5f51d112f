/*
 * Orders banner items in ascending order of their index field, so configured banners can be sorted
 * into display order; the held activity plays no part in the comparison.
 */
package com.baidu.home;

import com.baidu.home.datamodel.HomeCfgResponse;

import java.util.Comparator;

class BannerItemComparator implements Comparator {
    final WalletHomeActivity activity;

    BannerItemComparator(final WalletHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Negative when first should come earlier, e.g. indexes 2 and 5 give -3.
     */
    public int compareByIndex(HomeCfgResponse.BannerItem first, HomeCfgResponse.BannerItem second) {
        return first.index - second.index;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareByIndex((HomeCfgResponse.BannerItem) first, (HomeCfgResponse.BannerItem) second);
    }
}
