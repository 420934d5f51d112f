package com.baidu.bgbedu.http;

/**
 * The sender's name in this package: a net.HttpRequestSender.
 */
public class HttpRequestSender extends com.baidu.bgbedu.net.HttpRequestSender {

    public HttpRequestSender(HttpRequest2 request) {
        super(request);
    }
}
