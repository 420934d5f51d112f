package com.baidu.paysdk.ui;

import com.baidu.paysdk.beans.CheckCardInfoBean;

/** Stand-in for the payment SDK's card binding screen base. */
public class BindBaseActivity extends PayBaseActivity {

    static String BEAN_TAG = "BindBaseActivity";

    CardInfoUpdateContent mCardInfoUpdateContent;
    CheckCardInfoBean checkCardInfoBean;

    /** What the server says about a card, with its marketing offer. */
    static class CardInfoUpdateContent {
        String mkt_solution;
    }
}
