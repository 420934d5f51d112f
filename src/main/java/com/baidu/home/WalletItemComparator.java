/*
 * Orders wallet items in ascending order of their index field, so configured wallet entries can be
 * sorted into display order; the held activity plays no part in the comparison.
 */
package com.baidu.home;

import com.baidu.home.datamodel.HomeCfgResponse;

import java.util.Comparator;

class WalletItemComparator implements Comparator {
    final WalletHomeActivity activity;

    WalletItemComparator(final WalletHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Negative when first should come earlier, e.g. indexes 7 and 3 give 4.
     */
    public int compareByIndex(HomeCfgResponse.WalletItem first, HomeCfgResponse.WalletItem second) {
        return first.index - second.index;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareByIndex((HomeCfgResponse.WalletItem) first, (HomeCfgResponse.WalletItem) second);
    }
}
