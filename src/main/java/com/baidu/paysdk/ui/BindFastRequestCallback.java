/*
 * Callback run through PayBaseActivity that builds a BindFastRequest with bind source 2. The
 * request carries the bound card from PwdPayActivity's payRequest and is registered in
 * BeanRequestCache under its own request id.
 */
package com.baidu.paysdk.ui;

import com.baidu.paysdk.datamodel.BindFastRequest;
import com.baidu.wallet.core.beans.BeanRequestCache;

class BindFastRequestCallback implements PayBaseActivity.PayBaseCallback {
    final PwdPayActivity activity;

    BindFastRequestCallback(PwdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        BindFastRequest bindRequest = new BindFastRequest();
        bindRequest.mBindFrom = 2;
        bindRequest.mBondCard = activity.payRequest.mBondCard;
        BeanRequestCache.getInstance()
                .addBeanRequestToCache(bindRequest.getRequestId(), bindRequest);
    }
}
