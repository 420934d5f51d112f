/*
 * Plain holder whose public fields stay null until a caller sets them.
 */
package com.baidu.bgbedu.h5interface.model;

/**
 * 页面请求的回调信息：回调函数名、回调 id、动作和附加数据。
 */
public class JsRequest {
    public String callbackName;
    public String callbackId;
    public String action;
    public String extra;
}
