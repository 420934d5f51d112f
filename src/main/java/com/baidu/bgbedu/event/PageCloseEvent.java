package com.baidu.bgbedu.event;

/**
 * A page is closing; a page holding a result passes it on and finishes.
 */
public class PageCloseEvent {
    public final Class<?> source;

    public PageCloseEvent(Class<?> source) {
        this.source = source;
    }
}
