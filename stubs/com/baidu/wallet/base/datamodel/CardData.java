package com.baidu.wallet.base.datamodel;

import android.text.TextUtils;

/** Stand-in for the wallet SDK's card data. */
public class CardData {

    /** A bank card bound to the wallet. */
    public static class BondCard {
        public String account_no;
        public String mobile;

        /** A card is complete when it has its account number and mobile. */
        public boolean isCompled() {
            return !TextUtils.isEmpty(account_no) && !TextUtils.isEmpty(mobile);
        }
    }
}
