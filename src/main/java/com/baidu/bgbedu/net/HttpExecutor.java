package com.baidu.bgbedu.net;

import com.baidu.commonx.base.HttpRequester;
import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.net.http.HttpConfig;

/**
 * Sends an HttpRequest on a background thread; its callback hears the answer on the main thread.
 */
public class HttpExecutor {

    final HttpRequest request;

    public HttpExecutor(HttpRequest request) {
        this.request = request;
    }

    public void execute() {
        HttpConfig.Method method = request.method == 1 ? HttpConfig.Method.POST : HttpConfig.Method.GET;
        new HttpRequester().request(method, request.url, new RequestParams(request.params), request.callback);
    }
}
