package com.baidu.bgbedu.net;

import com.baidu.commonx.base.HttpRequester;

import java.util.Map;

/**
 * A request to the app's servers, sent by HttpExecutor. Method 1 is POST, with the params in the
 * body; any other is GET, with the params in the query.
 */
public class HttpRequest {

    final String url;
    final int method;
    HttpRequester.ResponseListener callback;
    Map<String, String> params;

    /** The tag only names the request; it is not sent. */
    public HttpRequest(String url, String tag, int method) {
        this.url = url;
        this.method = method;
    }

    public void setCallback(HttpRequester.ResponseListener callback) {
        this.callback = callback;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
