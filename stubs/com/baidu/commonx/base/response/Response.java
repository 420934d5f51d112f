package com.baidu.commonx.base.response;

/** Replacement for the common library's response: the body, under each name its callers read. */
public class Response<T> {

    public final T body;
    public final T data;
    public final T result;

    public Response(T body) {
        this.body = body;
        this.data = body;
        this.result = body;
    }
}
