package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

/** Stand-in for the payment SDK's card info check request. */
public class CheckCardInfoBean extends BaseBean {

    static final int ID = 5;

    CheckCardInfoBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return ID;
    }
}
