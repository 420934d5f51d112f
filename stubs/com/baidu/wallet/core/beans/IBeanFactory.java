package com.baidu.wallet.core.beans;

import android.content.Context;

/** Stand-in for the wallet SDK's bean factory: a bean by id, registered under a tag. */
public interface IBeanFactory {
    BaseBean getBean(Context context, int beanId, String tag);
}
