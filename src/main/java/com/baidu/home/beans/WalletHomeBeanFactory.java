/*
 * Creates the home screen's request beans from numeric ids and registers each new bean with
 * BeanManager under the caller's key. The id constants match the values each bean's getBeanId
 * returns.
 */
package com.baidu.home.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

public final class WalletHomeBeanFactory implements IBeanFactory {
    public static final int BEAN_ID_CHECK_NEW = 49155;
    public static final int BEAN_ID_HOME_CFG = 49153;
    public static final int BEAN_ID_HOME_CFG_NEW = 49154;
    private static WalletHomeBeanFactory instance = null;

    private WalletHomeBeanFactory() {
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls share one
     * factory.
     */
    public static synchronized WalletHomeBeanFactory getInstance() {
        if (instance == null) {
            instance = new WalletHomeBeanFactory();
        }

        return instance;
    }

    public BaseBean getBean(Context context, int beanId, String bean) {
        Object request = null;
        if (beanId == BEAN_ID_HOME_CFG) {
            request = new HomeCfgBean(context);
        } else if (beanId == BEAN_ID_HOME_CFG_NEW) {
            request = new HomeCfgNewBean(context);
        } else if (beanId == BEAN_ID_CHECK_NEW) {
            request = new CheckNewBean(context);
        }

        // An unknown id yields null and registers nothing, so callers must check the result.
        if (request != null) {
            BeanManager.getInstance().addBean(bean, (BaseBean) request);
        }

        return (BaseBean) request;
    }
}
