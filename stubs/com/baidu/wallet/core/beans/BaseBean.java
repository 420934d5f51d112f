package com.baidu.wallet.core.beans;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the wallet SDK's request bean. The wallet's servers are not here: a bean that runs
 * answers its callback with a failure.
 */
public abstract class BaseBean {

    protected Context mContext;
    private IBeanResponseCallback callback;

    public BaseBean(Context context) {
        mContext = context;
    }

    public abstract int getBeanId();

    public void execBean() {
        execBean(null);
    }

    public void execBean(Class responseClass) {
        if (callback != null) {
            callback.onBeanExecFailure(getBeanId(), -1, "wallet server not present");
        }
    }

    public List generateRequestParam() {
        return null;
    }

    public int getHttpMethod() {
        return 0;
    }

    public String getUrl() {
        return null;
    }

    public String getEncode() {
        return "utf-8";
    }

    public void setResponseCallback(IBeanResponseCallback callback) {
        this.callback = callback;
    }
}
