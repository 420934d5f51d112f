package com.baidu.wallet.core.restframework.client;

import com.baidu.wallet.core.restframework.http.HttpHeaders;

import java.net.HttpURLConnection;

/** Stand-in for the wallet SDK's REST client: a request about to be sent on a connection. */
public class RestLauncher {

    private final HttpHeaders headers;

    public RestLauncher(HttpURLConnection connection) {
        headers = new HttpHeaders(connection);
    }

    public HttpHeaders getHeaders() {
        return headers;
    }
}
