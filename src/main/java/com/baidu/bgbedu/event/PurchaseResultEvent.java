package com.baidu.bgbedu.event;

/**
 * A purchase's result for the page's JS callback.
 */
public class PurchaseResultEvent {
    public String args;
    public String callbackId;
    public String callbackName;
}
