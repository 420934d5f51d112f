package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

/** Stand-in for the payment SDK's card signing request. */
public class SignCardBean extends BaseBean {

    static final int ID = 4;

    public boolean useSmsFlag = true;
    String cardNo;
    String accountNo;
    String payType;
    String scene;

    SignCardBean(Context context) {
        super(context);
    }

    public void setCardInfo(String cardNo, String accountNo) {
        this.cardNo = cardNo;
        this.accountNo = accountNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public int getBeanId() {
        return ID;
    }
}
