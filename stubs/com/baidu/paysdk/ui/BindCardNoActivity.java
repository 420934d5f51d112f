package com.baidu.paysdk.ui;

import com.baidu.paysdk.beans.CheckCardInfoBean;
import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.datamodel.BindFastRequest;
import com.baidu.wallet.core.beans.BeanRequestCache;

/**
 * Stand-in for the payment SDK's card number screen: binding (again) caches the request and runs
 * the card check; the wallet's server is not here, so the failure that comes back is shown.
 */
public class BindCardNoActivity extends BindBaseActivity {

    int errorCode;
    BindFastRequest bindRequest;

    void bindCard(BindFastRequest request) {
        bindRequest = request;
        BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
        checkCardInfoBean = (CheckCardInfoBean) PayBeanFactory.getInstance().getBean(this, 5, BEAN_TAG);
        checkCardInfoBean.setResponseCallback(this);
        checkCardInfoBean.execBean();
    }

    void rebindCard() {
        bindCard(bindRequest);
    }
}
