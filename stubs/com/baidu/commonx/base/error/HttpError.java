package com.baidu.commonx.base.error;

import com.baidu.commonx.base.exception.HttpException;

/** Replacement for the common library's HTTP error handed to callbacks. */
public class HttpError extends HttpException {

    public HttpError(HttpException cause) {
        super(cause.getMessage(), cause);
    }
}
