package com.baidu.bgbedu.videodownload.manager.main;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * An HttpClient that logs each request, as a curl command line, through requestLogger when set.
 */
class LoggingHttpClient extends DefaultHttpClient {
    TagLogger requestLogger;

    LoggingHttpClient() {
        addRequestInterceptor(new LogRequestInterceptor(this));
    }

    /** The request as a curl command; the Authorization and Cookie headers only with logAuthToken. */
    static String formatRequest(HttpUriRequest request, boolean logAuthToken) {
        StringBuilder builder = new StringBuilder("curl -X ").append(request.getMethod()).append(' ');
        for (Header header : request.getAllHeaders()) {
            if (logAuthToken || !(header.getName().equals("Authorization") || header.getName().equals("Cookie"))) {
                builder.append("--header \"").append(header.toString().trim()).append("\" ");
            }
        }
        return builder.append('"').append(request.getURI()).append('"').toString();
    }
}
