package com.baidu.commonx.base.response;

/** Replacement for the common library's HTTP response, a Response. */
public class HttpResponse<T> extends Response<T> {

    public HttpResponse(T body) {
        super(body);
    }
}
