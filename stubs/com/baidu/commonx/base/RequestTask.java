package com.baidu.commonx.base;

import com.baidu.commonx.base.exception.HttpException;
import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.net.http.HttpConfig;
import com.baidu.commonx.base.thread.UiThreadUtils;

/**
 * Part of the common library replacement: runs first on a background thread to send the request,
 * then again on the main thread to hand the answer to the listener.
 */
class RequestTask implements Runnable {

    final HttpRequester requester;
    final HttpConfig.Method method;
    final String url;
    final RequestParams params;
    final HttpRequester.ResponseListener listener;
    private boolean sent;
    private String body;
    private HttpException error;

    RequestTask(HttpRequester requester, HttpConfig.Method method, String url, RequestParams params,
            HttpRequester.ResponseListener listener) {
        this.requester = requester;
        this.method = method;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!sent) {
            try {
                body = requester.execute(method, url, params);
            } catch (HttpException e) {
                error = e;
            }
            sent = true;
            if (listener != null) {
                UiThreadUtils.post(this);
            }
        } else if (error == null) {
            listener.onResponse(body);
        } else {
            listener.onError(error);
        }
    }
}
