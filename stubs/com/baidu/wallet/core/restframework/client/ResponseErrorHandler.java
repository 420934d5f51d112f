package com.baidu.wallet.core.restframework.client;

/** Stand-in for the wallet SDK's REST client: decides whether a response is an error. */
public interface ResponseErrorHandler {
    void handleResponse(RestResponse response);

    boolean hasError(RestResponse response);

    void handleError(RestResponse response);
}
