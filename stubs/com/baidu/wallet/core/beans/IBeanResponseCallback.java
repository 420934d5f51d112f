package com.baidu.wallet.core.beans;

/** Stand-in for the wallet SDK's bean result callback. */
public interface IBeanResponseCallback {
    void onBeanExecFailure(int beanId, int errCode, String errMsg);
}
