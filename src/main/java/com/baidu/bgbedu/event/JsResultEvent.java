package com.baidu.bgbedu.event;

/**
 * A result for the main screen's JS function.
 */
public class JsResultEvent {
    public String jsFunction;
    public String callbackId;
    public String args;
}
