package com.baidu.commonx.base.error;

import com.baidu.commonx.base.exception.HttpException;

/** Replacement for the common library's request error handed to callbacks. */
public class RequestError extends HttpException {

    public RequestError(HttpException cause) {
        super(cause.getMessage(), cause);
    }
}
