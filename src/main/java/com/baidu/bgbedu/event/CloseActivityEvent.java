package com.baidu.bgbedu.event;

/**
 * Asks the main screen to close: type 1 closes it; type 2 closes it later when value is set.
 */
public class CloseActivityEvent {
    public final Class<?> source;
    public final int type;
    /** -1 when unset. */
    public int value = -1;

    public CloseActivityEvent(Class<?> source, int type) {
        this.source = source;
        this.type = type;
    }
}
