package com.baidu.bgbedu.event;

/**
 * Asks the page to call the JS callback with the args.
 */
public class JsCallEvent {
    public final Class<?> source;
    public final String callbackFun;
    public final String actionId;
    public final String args;

    public JsCallEvent(Class<?> source, String callbackFun, String actionId, String args) {
        this.source = source;
        this.callbackFun = callbackFun;
        this.actionId = actionId;
        this.args = args;
    }
}
