package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

/** Stand-in for the payment SDK's discount calculation request. */
public class CouponCalcBean extends BaseBean {

    static final int ID = 16;

    int type;
    int index;
    String select;

    CouponCalcBean(Context context) {
        super(context);
    }

    public void calculate(int type, int index, String select) {
        this.type = type;
        this.index = index;
        this.select = select;
    }

    @Override
    public int getBeanId() {
        return ID;
    }
}
