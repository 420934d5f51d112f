package com.baidu.commonx.base.net.http;

/** Replacement for the common library's HTTP settings: the request methods. */
public class HttpConfig {

    public enum Method {
        GET, POST
    }
}
