package com.baidu.bgbedu.net;

/**
 * The request's name in the sync code: an HttpRequest.
 */
public class HttpRequest2 extends HttpRequest {

    public HttpRequest2(String url, String tag, int method) {
        super(url, tag, method);
    }
}
