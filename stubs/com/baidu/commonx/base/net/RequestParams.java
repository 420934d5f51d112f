package com.baidu.commonx.base.net;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Replacement for the common library's request parameters, sent form-encoded in UTF-8. */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public RequestParams() {
    }

    public RequestParams(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    /** The parameters as key=value pairs joined by '&'. */
    public String encode() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
        }
        return text.toString();
    }
}
