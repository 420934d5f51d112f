package com.baidu.commonx.base.exception;

/** Replacement for the common library's HTTP failure: an answer other than 2xx, or no answer. */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
