package com.baidu.bgbedu.event;

/**
 * A sign-in started from the wallet, posted by the screen that started it.
 */
public class BaiduWalletLoginEvent {
    public final Class<?> source;

    public BaiduWalletLoginEvent(Class<?> source) {
        this.source = source;
    }
}
