package com.baidu.wallet.core.beans;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the wallet SDK's bean registry: the last bean under each tag. */
public class BeanManager {

    private static final BeanManager instance = new BeanManager();

    private final Map<String, BaseBean> beans = new HashMap<String, BaseBean>();

    public static BeanManager getInstance() {
        return instance;
    }

    public synchronized void addBean(String tag, BaseBean bean) {
        beans.put(tag, bean);
    }
}
