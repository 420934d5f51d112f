package com.baidu.bgbedu.net;

/**
 * The executor's name in the sync code: send() is execute().
 */
public class HttpRequestSender extends HttpExecutor {

    public HttpRequestSender(HttpRequest request) {
        super(request);
    }

    public void send() {
        execute();
    }
}
