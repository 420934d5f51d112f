package com.baidu.paysdk.ui;

import com.baidu.wallet.base.controllers.PayController;

/** Stand-in for the payment SDK's pay type screen. */
public class SelectPayActivity extends PayBaseActivity {

    /** The password pages are not here: nothing to check. */
    void checkPwd(int from) {
    }

    void bindCardPay() {
        PayController.getInstance().bindCardPay(this, getIntent(), false);
    }
}
