package com.baidu.bgbedu.http;

import com.baidu.commonx.base.net.RequestParams;

/**
 * A request for HttpHelper: the address and its parameters.
 */
public class RequestInfo {

    public String url;

    public RequestParams params;
}
