package com.baidu.bgbedu.event;

/** Posted on the EventBus when a login that the wallet started has finished. */
public class BaiduWalletLoginEvent {

    public final Class<?> from;

    public BaiduWalletLoginEvent(Class<?> from) {
        this.from = from;
    }
}
