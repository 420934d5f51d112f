package com.baidu.bgbedu.event;

/**
 * A sign-out, posted by the screen it happened on.
 */
public class LogoutEvent {
    public final Class<?> source;

    public LogoutEvent(Class<?> source) {
        this.source = source;
    }
}
