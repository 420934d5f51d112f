package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

/** Stand-in for the payment SDK's bean factory: a fresh bean per call, registered under the tag. */
public class PayBeanFactory implements IBeanFactory {

    private static final PayBeanFactory instance = new PayBeanFactory();

    public static PayBeanFactory getInstance() {
        return instance;
    }

    public BaseBean getBean(Context context, int beanId, String tag) {
        BaseBean bean = null;
        if (beanId == SignCardBean.ID) {
            bean = new SignCardBean(context);
        } else if (beanId == CheckCardInfoBean.ID) {
            bean = new CheckCardInfoBean(context);
        } else if (beanId == CouponCalcBean.ID) {
            bean = new CouponCalcBean(context);
        }
        if (bean != null) {
            BeanManager.getInstance().addBean(tag, bean);
        }
        return bean;
    }
}
