package com.baidu.bgbedu.event;

/**
 * Asks the open pages to finish, posted by the page that asks.
 */
public class FinishEvent {
    public final Class<?> source;

    public FinishEvent(Class<?> source) {
        this.source = source;
    }
}
