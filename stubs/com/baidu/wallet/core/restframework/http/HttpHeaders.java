package com.baidu.wallet.core.restframework.http;

import java.net.HttpURLConnection;

/** Stand-in for the wallet SDK's request headers: they are set on the connection. */
public class HttpHeaders {

    private final HttpURLConnection connection;

    public HttpHeaders(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void set(String name, String value) {
        connection.setRequestProperty(name, value);
    }
}
