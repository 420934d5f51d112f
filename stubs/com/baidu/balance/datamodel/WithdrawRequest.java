package com.baidu.balance.datamodel;

import com.baidu.wallet.base.datamodel.CardData.BondCard;
import com.baidu.wallet.core.beans.BeanRequest;

/** Stand-in for the wallet SDK's withdrawal request. */
public class WithdrawRequest extends BeanRequest {

    public String mTrueName;
    public String mAmount;
    public BondCard mSelectedCard;

    @Override
    public String getRequestId() {
        return "request_id_withdraw";
    }
}
