package com.baidu.wallet.core.restframework.client;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Stand-in for the wallet SDK's REST client: the response of a connection. */
public class RestResponse {

    private final HttpURLConnection connection;

    public RestResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** Reading the status may fail, as the connection is made then. */
    public int getStatusCode() throws IOException {
        return connection.getResponseCode();
    }
}
