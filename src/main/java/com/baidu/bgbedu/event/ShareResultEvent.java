package com.baidu.bgbedu.event;

/**
 * A share's result: 0 for success.
 */
public class ShareResultEvent {
    private final int result;

    public ShareResultEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
