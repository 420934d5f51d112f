package com.baidu.wallet.core.restframework.http;

/** Stand-in for the wallet SDK's HTTP status codes. */
public class HttpStatus {
    public static final int OK = 200;
}
