package com.baidu.commonx.base;

import com.baidu.commonx.base.exception.HttpException;
import com.baidu.commonx.base.net.HostMapper;
import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.net.http.HttpConfig;
import com.baidu.commonx.base.thread.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the common library's HTTP requester, over HttpURLConnection. The app's *.example
 * hosts go through HostMapper. GET sends the parameters in the query, POST form-encoded in the body.
 */
public class HttpRequester {

    private static final int TIMEOUT = 15000;

    /** Hears the answer of request() on the main thread. */
    public interface ResponseListener {
        void onResponse(String body);

        void onError(HttpException error);
    }

    /** Sends the request on a background thread; the listener, if any, hears the answer on the main thread. */
    public void request(HttpConfig.Method method, String url, RequestParams params, ResponseListener listener) {
        ThreadUtils.runInBackground(new RequestTask(this, method, url, params, listener));
    }

    /** Sends the request on this thread and returns the body of a 2xx answer. */
    public String execute(HttpConfig.Method method, String url, RequestParams params) throws HttpException {
        String query = params == null ? "" : params.encode();
        if (method == HttpConfig.Method.GET && query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection connection = null;
        try {
            connection = HostMapper.open(url);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (method == HttpConfig.Method.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new HttpException("HTTP " + code + " from " + url, null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new HttpException(e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
