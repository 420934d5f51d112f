package com.baidu.wallet.base.datamodel;

/** Stand-in for the wallet SDK's order data. */
public class PayData {

    /** A coupon or activity discount of an order. */
    public static class BaseDiscount {
        public boolean enable;
        public boolean selected;
        public String discount_amount;
        public String select_state_desc;

        public boolean getEnable() {
            return enable;
        }

        public boolean getSelected() {
            return selected;
        }
    }
}
