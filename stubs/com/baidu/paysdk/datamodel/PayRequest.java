package com.baidu.paysdk.datamodel;

import com.baidu.wallet.base.datamodel.CardData.BondCard;
import com.baidu.wallet.core.beans.BeanRequest;

/** Stand-in for the payment SDK's pay request. */
public class PayRequest extends BeanRequest {

    public boolean isPayByMktSolution;
    public String mMktSolution;
    public BondCard mBondCard;

    /** The price of the order. */
    public static class PayPrice {
    }

    @Override
    public String getRequestId() {
        return "key_pay_request";
    }
}
