package com.baidu.bgbedu.http;

import com.baidu.commonx.base.HttpRequester;
import com.baidu.commonx.base.exception.HttpException;
import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.net.http.HttpConfig;
import com.baidu.commonx.util.LogUtil;

/**
 * Sends a POST on the calling thread, for tasks that already run in the background.
 */
public class HttpHelper {

    final String tag;

    public HttpHelper(String tag) {
        this.tag = tag;
    }

    /** Returns the body of a 2xx answer; any other answer, or none, throws. */
    public String request(String url, RequestParams params) throws HttpException {
        LogUtil.log(tag, url);
        return new HttpRequester().execute(HttpConfig.Method.POST, url, params);
    }
}
