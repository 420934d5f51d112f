package com.baidu.wallet.core.beans;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the wallet SDK's request cache, in memory. */
public class BeanRequestCache {

    private static final BeanRequestCache instance = new BeanRequestCache();

    private final Map<String, BeanRequest> requests = new HashMap<String, BeanRequest>();

    public static BeanRequestCache getInstance() {
        return instance;
    }

    public synchronized BeanRequest getBeanRequestFromCache(String id) {
        return requests.get(id);
    }

    public synchronized void addBeanRequestToCache(String id, BeanRequest request) {
        requests.put(id, request);
    }
}
