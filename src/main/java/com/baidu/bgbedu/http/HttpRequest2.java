package com.baidu.bgbedu.http;

import com.baidu.bgbedu.net.HttpRequest;

/**
 * The request's name in this package: a net.HttpRequest.
 */
public class HttpRequest2 extends HttpRequest {

    public HttpRequest2(String url, String tag, int method) {
        super(url, tag, method);
    }
}
