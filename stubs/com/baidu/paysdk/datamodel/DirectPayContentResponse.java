package com.baidu.paysdk.datamodel;

import com.baidu.wallet.base.datamodel.CardData.BondCard;

/** Stand-in for the payment SDK's order content: the bound cards and the pay services. */
public class DirectPayContentResponse {

    public BondCard[] bondCards;
    public Pay pay;

    public BondCard[] getBondCards() {
        return bondCards;
    }

    /** The pay services of the order. */
    public static class Pay {
        public EasyPay easypay;
    }

    /** The quick pay service. */
    public static class EasyPay {
        public String service;

        public String getService() {
            return service;
        }
    }
}
