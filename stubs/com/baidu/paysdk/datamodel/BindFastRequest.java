package com.baidu.paysdk.datamodel;

import com.baidu.wallet.base.datamodel.CardData.BondCard;
import com.baidu.wallet.core.beans.BeanRequest;

/** Stand-in for the payment SDK's card binding request. */
public class BindFastRequest extends BeanRequest {

    public int mBindFrom;
    public BondCard mBondCard;
    public String mBankCard;
    String subBankCode;

    @Override
    public String getRequestId() {
        return "key_bind_card_request";
    }

    public int getmBindFrom() {
        return mBindFrom;
    }

    public String getmBankCard() {
        return mBankCard;
    }

    public void setSubBankCode(String subBankCode) {
        this.subBankCode = subBankCode;
    }
}
