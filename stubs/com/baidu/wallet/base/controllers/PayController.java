package com.baidu.wallet.base.controllers;

import android.content.Context;
import android.content.Intent;

import com.baidu.wallet.base.datamodel.CardData.BondCard;

/** Stand-in for the wallet SDK's pay flow: no payment is made here, so each step ends unpaid. */
public class PayController {

    private static final PayController instance = new PayController();

    public static PayController getInstance() {
        return instance;
    }

    public void bindCardPay(Context context, Intent intent, boolean fromSelect) {
    }

    public void bindSuccess() {
    }

    public void completeCardSuccess() {
    }

    public void completeCardPay(Context context, BondCard card) {
    }

    public void onDiscountConfirmed() {
    }
}
