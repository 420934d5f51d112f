package com.baidu.paysdk.storage;

import com.baidu.paysdk.datamodel.DirectPayContentResponse;

/** Stand-in for the payment SDK's order cache: no order and no mobile password are held here. */
public class PayDataCache {

    private static final PayDataCache instance = new PayDataCache();

    public static PayDataCache getInstance() {
        return instance;
    }

    public boolean hasMobilePwd() {
        return false;
    }

    public DirectPayContentResponse getPayResponse() {
        return null;
    }
}
