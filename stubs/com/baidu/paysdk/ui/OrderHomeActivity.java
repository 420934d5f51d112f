package com.baidu.paysdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.wallet.base.datamodel.PayData.BaseDiscount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the payment SDK's order screen with its discounts: a plain discount panel, shown
 * while a chosen discount is calculated.
 */
public class OrderHomeActivity extends PayBaseActivity {

    DiscountResponse discountResponse;
    View discountPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        discountPanel = new LinearLayout(this);
        discountPanel.setVisibility(View.GONE);
        setContentView(discountPanel);
    }

    /** The discount a row shows. */
    static class DiscountTag {
        int type;
        int index;
        boolean selected;
    }

    /** The coupons and activities of the order. */
    static class DiscountResponse {
        BaseDiscount[] coupon_list;
        BaseDiscount[] activity_list;
    }

    boolean isProcessing() {
        return false;
    }

    void refreshDiscountView(LinearLayout row, String amount) {
    }

    List<String> getStatParams() {
        return new ArrayList<String>();
    }

    List<String> getStatParams(boolean selected, String amount) {
        return Arrays.asList(selected ? "1" : "0", amount);
    }
}
